/*
 * Binds a header row to a CustomViewPresenter: the presenter's collapsible flag goes to
 * setGroupSelected on the layout and setTextSelected on the title, the title shows the custom
 * view's name, and the icon background is a filled or outline star depending on whether that view
 * is a favorite. Setting the presenter or invalidating marks a dirty bit under the instance lock,
 * and executeBindings then applies all four updates together. No observable is registered, so
 * later changes inside the presenter show only after setViewModel or invalidateAll.
 */
package app.databinding;

import androidx.databinding.BR;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.customview.presenter.CustomViewPresenter;
import app.customview3.CustomViewExpandableChild;
import res.R;
import app.util2.ViewUtilsKt;

public class StatusItemBinding extends BaseHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only slot 3 is found by id; slots 0 to 2 have no entry here.
        viewsWithIds.put(R.id.header_shortcut, 3);
    }

    private long dirtyFlags = -1L;

    public StatusItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, includes, viewsWithIds));
    }

    private StatusItemBinding(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0,
                (AppCompatImageView) objs[1],
                (ImageView) objs[3],
                (ConstraintLayout) objs[0],
                (TextView) objs[2]);
        
        // Tags are cleared once mapping has found the views; setRootTag then links the root view
        // to this binding.
        mHeaderIcon.setTag(null);
        mHeaderLayout.setTag(null);
        mHeaderTitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        boolean selectable = false;
        String name = null;
        Drawable drawable = null;
        CustomViewPresenter presenter = viewModel;
        
        // bit 1: view model changed, bit 2: everything invalidated
        if ((flags & 3L) != 0L) {
            CustomViewExpandableChild child = null;
            if (presenter != null) {
                // A null presenter, or a null custom view, leaves selectable false, name null and
                // the outline star.
                selectable = presenter.isCollapsible();
                child = presenter.getCustomView();
            }
            boolean favorite = false;
            if (child != null) {
                favorite = child.isFavorite();
                name = child.getName();
            }
            // Bits 4 and 8 only mark the branch taken on the local copy and are not read again.
            if ((flags & 3L) != 0L) {
                flags |= favorite ? 8L : 4L;
            }
            // The icon view's context resolves the drawable; for example a favorite child gives
            // ic_star_filled, and any other case gives ic_star.
            Context context = mHeaderIcon.getContext();
            drawable = AppCompatResources.getDrawable(context, favorite ? R.drawable.ic_star_filled : R.drawable.ic_star);
        }
        
        if ((flags & 3L) != 0L) {
            // All four updates share mask 3 (bit 1 presenter set, bit 2 full invalidation), so
            // they always run together.
            ViewBindingAdapter.setBackground(mHeaderIcon, drawable);
            ViewUtilsKt.setGroupSelected(mHeaderLayout, selectable);
            ViewUtilsKt.setTextSelected(mHeaderTitle, selectable);
            TextViewBindingAdapter.setText(mHeaderTitle, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough to run every update on the next pass.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is registered, so field changes never reach here.
        return false;
    }

    @Override
    public void setViewModel(CustomViewPresenter presenter) {
        // A null presenter is accepted, and the next pass then shows the defaults; bit 1 schedules
        // a refresh of the whole row.
        viewModel = presenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a CustomViewPresenter fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((CustomViewPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
