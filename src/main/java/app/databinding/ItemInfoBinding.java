/*
 * Shows an info row for a FilterItemPresenter supplied as the attachmentModel variable.
 * setVariable sends that id to setAttachmentModel. That method stores the presenter, sets dirty
 * bit 1, notifies observers and requests a rebind, while invalidateAll sets bit 2. executeBindings
 * applies fonts only when bit 2 is set, and it writes the parent item's field display name into
 * dateText when either bit is set.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.WrapContentLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feature.customfilter.FilterItemPresenter;
import model.FilterItem;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class ItemInfoBinding extends BaseAttachmentBinding {

    private static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;

    /**
     * Slots 4 to 8 come from ids; slots 0 to 3 are the root and the three text views whose tags
     * the constructor clears.
     */
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(ResourceIds.item_info_icon, 4);
        SPARSE_VIEW_IDS.put(ResourceIds.item_info_arrow, 5);
        SPARSE_VIEW_IDS.put(ResourceIds.item_info_value, 6);
        SPARSE_VIEW_IDS.put(ResourceIds.item_info_tags, 7);
        SPARSE_VIEW_IDS.put(ResourceIds.item_info_divider, 8);
    }


    private long mDirtyFlags = -1L;

    public ItemInfoBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, EMPTY_INCLUDES, SPARSE_VIEW_IDS));
    }

    private ItemInfoBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ConstraintLayout) objects[0], (View) objects[8], (ImageView) objects[4], (ImageView) objects[5], (WrapContentLayout) objects[7], (TextView) objects[3], (TextView) objects[2], (TextView) objects[1], (TextView) objects[6]);

        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.sizeText.setTag(null);
        this.dateText.setTag(null);

        setRootTag(view);

        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, but the text step tests mask 3, so a full rebind also refreshes
            // dateText.
            mDirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAttachmentModel(@Nullable FilterItemPresenter filterItemPresenter) {
        // The presenter is stored before the flag is set, so the pass requested below reads the
        // new presenter.
        this.attachmentModel = filterItemPresenter;
        synchronized (this) {
            mDirtyFlags |= 1;
        }

        // Tells property observers of this binding that the variable changed, before the rebind is
        // queued.
        notifyPropertyChanged(8);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once into a local so the whole pass uses the same presenter.
        FilterItemPresenter attachmentModel = this.attachmentModel;

        String dateTextAttachmentModelParentItemFieldDisplayName = null;
        // Mask 3 covers both bits; if the presenter or its parent item is null, the name stays
        // null and dateText gets null text.
        if ((dirtyFlags & 3) != 0) {
            if (attachmentModel != null) {
                FilterItem parentItem = attachmentModel.getParentItem();
                if (parentItem != null) {
                    dateTextAttachmentModelParentItemFieldDisplayName = parentItem.getFieldDisplayName();
                }
            }
        }

        // Example: after setAttachmentModel alone the flags are 1; 1 & 2 = 0, so the fonts are
        // skipped, while 1 & 3 = 1 still updates the text.
        if ((dirtyFlags & 2) != 0) {
            ViewUtilsKt.setFontFamily(labelText, "Regular");
            ViewUtilsKt.setFontFamily(sizeText, "Medium");
            ViewUtilsKt.setFontFamily(dateText, "Medium");
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.dateText, dateTextAttachmentModelParentItemFieldDisplayName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (BR.attachmentModel == variableId) {
            setAttachmentModel((FilterItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
