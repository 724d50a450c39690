/*
 * Wires the settings screen's views into a FormDetailBinding and holds a SettingsPresenter as its
 * view model. A static table maps view ids to slots 1 to 47. The constructor has mapBindings fill
 * a 48-slot array, casts each slot to the type the base constructor expects, tags the root and
 * invalidates. setViewModel, called directly or through setVariable, stores the presenter, sets a
 * dirty bit and asks for a rebind. executeBindings later clears every bit without setting any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.settings.SettingsPresenter;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

/**
 * Binding of the settings_fragment layout, kept as a FormDetailBinding.
 */
public class FormDetailBinding2 extends FormDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indices into the array that mapBindings returns; index 0 holds the
        // root, so the numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.res.R.id.root_layout, 1);
        sViewsWithIds.put(app.res.R.id.content_layout, 2);
        sViewsWithIds.put(app.res.R.id.header_layout, 3);
        sViewsWithIds.put(app.res.R.id.footer_layout, 4);
        sViewsWithIds.put(app.res.R.id.action_layout, 5);
        sViewsWithIds.put(app.res.R.id.filter_layout, 6);
        sViewsWithIds.put(app.res.R.id.status_layout, 7);
        sViewsWithIds.put(app.res.R.id.avatar_image, 8);
        sViewsWithIds.put(app.res.R.id.close_image, 9);
        sViewsWithIds.put(app.res.R.id.edit_image, 10);
        sViewsWithIds.put(app.res.R.id.delete_image, 11);
        sViewsWithIds.put(app.res.R.id.share_image, 12);
        sViewsWithIds.put(app.res.R.id.menu_image, 13);
        sViewsWithIds.put(app.res.R.id.more_image, 14);
        sViewsWithIds.put(app.res.R.id.tags_layout, 15);
        sViewsWithIds.put(app.res.R.id.title_text, 16);
        sViewsWithIds.put(app.res.R.id.subtitle_text, 17);
        sViewsWithIds.put(app.res.R.id.attachment_card, 18);
        sViewsWithIds.put(app.res.R.id.divider_one, 19);
        sViewsWithIds.put(app.res.R.id.divider_two, 20);
        sViewsWithIds.put(app.res.R.id.divider_three, 21);
        sViewsWithIds.put(app.res.R.id.divider_four, 22);
        sViewsWithIds.put(app.res.R.id.scroll_view, 23);
        sViewsWithIds.put(app.res.R.id.spacer_view, 24);
        sViewsWithIds.put(app.res.R.id.icon_image, 25);
        sViewsWithIds.put(app.res.R.id.label_one, 26);
        sViewsWithIds.put(app.res.R.id.label_two, 27);
        sViewsWithIds.put(app.res.R.id.label_three, 28);
        sViewsWithIds.put(app.res.R.id.label_four, 29);
        sViewsWithIds.put(app.res.R.id.label_five, 30);
        sViewsWithIds.put(app.res.R.id.label_six, 31);
        sViewsWithIds.put(app.res.R.id.label_seven, 32);
        sViewsWithIds.put(app.res.R.id.label_eight, 33);
        sViewsWithIds.put(app.res.R.id.label_nine, 34);
        sViewsWithIds.put(app.res.R.id.label_ten, 35);
        sViewsWithIds.put(app.res.R.id.label_eleven, 36);
        sViewsWithIds.put(app.res.R.id.label_twelve, 37);
        sViewsWithIds.put(app.res.R.id.label_thirteen, 38);
        sViewsWithIds.put(app.res.R.id.label_fourteen, 39);
        sViewsWithIds.put(app.res.R.id.label_fifteen, 40);
        sViewsWithIds.put(app.res.R.id.extra_layout, 41);
        sViewsWithIds.put(app.res.R.id.value_one, 42);
        sViewsWithIds.put(app.res.R.id.value_two, 43);
        sViewsWithIds.put(app.res.R.id.value_three, 44);
        sViewsWithIds.put(app.res.R.id.value_four, 45);
        sViewsWithIds.put(app.res.R.id.value_five, 46);
        sViewsWithIds.put(app.res.R.id.value_six, 47);
    }

    /**
     * Bit 0x1 means invalidate all and 0x2 means the view model changed; the starting value of -1
     * keeps hasPendingBindings true before any call.
     */
    private long mDirtyFlags = -1L;

    public FormDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is one more than the highest slot, 47, so every mapped id has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }

    private FormDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index is cast to the matching base-constructor parameter, in order; for example,
        // bindings[18] must be a RoundedBorderedImageView or the cast throws, and an id absent
        // from the inflated layout leaves its slot null.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (RoundedBorderedImageView) bindings[18]
            , (View) bindings[19]
            , (View) bindings[20]
            , (View) bindings[21]
            , (View) bindings[22]
            , (NestedScrollView) bindings[23]
            , (View) bindings[24]
            , (ImageView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (ConstraintLayout) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[46]
            , (TextView) bindings[47]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag keeps this binding under the data-binding key on the root, so the binding can
        // later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any bits already set, including the initial -1 and a
            // pending 0x2.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingsPresenter viewModel) {
        // mViewModel is inherited from FormDetailBinding; a null presenter is stored as is.
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending invalidate-all bit, and the lock is the same one that
            // executeBindings holds when it resets the flags.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding see the viewModel property change before requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; the cast throws ClassCastException if another type is
        // passed under that id.
        if (BR.viewModel == variableId) {
            setViewModel((SettingsPresenter) variable);
        }
        else {
            // Any other id returns false, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were passed up, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All bits, 0x2 included, are dropped together; no view is set here, so the stored
            // presenter is not read during binding.
            mDirtyFlags = 0;
        }
    }
}
