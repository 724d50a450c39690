/*
 * Binds a job info row to a DetailModel. The model's icon becomes the icon view's background, its
 * summary's service name and prefix fill the title and subtitle, and its expanded flag shows or
 * hides a divider view. Bit 1 marks a new model and bit 2 a full invalidation, and executeBindings
 * recomputes every view when either is set. The subtitle is hidden only when the prefix is blank
 * after trimming.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.R;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.portal3.DetailModel;
import layout.ServiceSummary;

public class ItemJobInfoBinding extends DetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Created at declaration and filled by the static block; only the content layout is found by
     * id, in slot 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    /**
     * Slot 1 view, shown when the model is expanded; none of the superclass arguments receives it.
     */
    private final View mboundView1;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.job_info_content, 5);
    }

    public ItemJobInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemJobInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[5], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.iconView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is inside mask 3, so a full invalidation rebinds every view.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void setDetailModel(DetailModel detailModel) {
        // Stored before the bit is set, so the scheduled pass sees it. Null is allowed and yields
        // empty texts, no background and a hidden divider.
        this.detailModel = detailModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int dividerVisibility;
        String title;
        String subTitle;
        int subtitleVisibility;
        Drawable archIcon;
        ServiceSummary summary;
        String receptionUrl;
        int i;
        boolean z;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DetailModel detailModel2 = this.detailModel;
        // 3 covers both bits; with neither set, the pass writes nothing.
        if ((dirtyFlags & 3) != 0) {
            // A null model counts as collapsed, with no summary and no icon.
            if (detailModel2 != null) {
                z = detailModel2.isExpanded();
                summary = detailModel2.getSummary();
                archIcon = detailModel2.getIcon();
            } else {
                z = false;
                summary = null;
                archIcon = null;
            }
            if ((dirtyFlags & 3) != 0) {
                if (z) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // Expanded gives 0 (VISIBLE) for the divider view; otherwise it gets 8 (GONE).
            if (z) {
                i = 0;
            } else {
                i = 8;
            }
            dividerVisibility = i;
            if (summary != null) {
                title = summary.getServiceName();
                subTitle = summary.getPrefix();
            } else {
                subTitle = null;
                title = null;
            }
            // Only the copy used for the emptiness test is trimmed; the subtitle view still gets
            // the prefix unchanged.
            if (subTitle != null) {
                receptionUrl = subTitle.trim();
            } else {
                receptionUrl = null;
            }
            // A null prefix is not treated as empty, so the subtitle stays visible with no text.
            // Example: the prefix "  " trims to "" and hides the subtitle, while "A1" shows it.
            boolean isEmpty = receptionUrl != null ? receptionUrl.isEmpty() : false;
            if ((3 & dirtyFlags) != 0) {
                if (isEmpty) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            int i2 = 0;
            if (isEmpty) {
                i2 = 8;
            }
            subtitleVisibility = i2;
            if ((3 & dirtyFlags) != 0) {
                ViewBindingAdapter.setBackground(this.iconView, archIcon);
                this.mboundView1.setVisibility(dividerVisibility);
                TextViewBindingAdapter.setText(this.titleView, title);
                TextViewBindingAdapter.setText(this.subtitleView, subTitle);
                this.subtitleView.setVisibility(subtitleVisibility);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.detailModel is accepted; any other id returns false.
        if (BR.detailModel == variableId) {
            setDetailModel((DetailModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
