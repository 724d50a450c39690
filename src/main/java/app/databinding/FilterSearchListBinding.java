/*
 * Binds the filter search panel: on the first pass and after each full invalidation it sets the
 * search field's hint from a string resource and the fonts of three text views, then runs the
 * included search binding. The constructor maps fourteen slots: root content layout (0), three
 * tagged text views (1–3), the included search field (4) and nine id-only views (5–13). One
 * observable slot lets a change on slot 0 set bit 1 in dirtyFlags; the included binding is
 * invalidated and checked together with this one.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.util2.ViewUtilsKt;

import com.google.android.material.imageview.ShapeableImageView;

public class FilterSearchListBinding extends FilterListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Fourteen slots, matching the count passed to mapBindings in the public constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        // The included search layout goes in slot 4 under root slot 0.
        INCLUDES.setIncludes(0, new String[]{"filter_search"}, new int[]{4}, new int[]{LayoutIds.filter_search});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.filter_trailing_icon, 5);
        VIEW_IDS.put(ResourceIds.filter_separator, 6);
        VIEW_IDS.put(ResourceIds.filter_barrier, 7);
        VIEW_IDS.put(ResourceIds.filter_list, 8);
        VIEW_IDS.put(ResourceIds.filter_caption, 9);
        VIEW_IDS.put(ResourceIds.filter_avatar, 10);
        VIEW_IDS.put(ResourceIds.filter_panel, 11);
        VIEW_IDS.put(ResourceIds.filter_close_icon, 12);
        VIEW_IDS.put(ResourceIds.filter_leading_icon, 13);
    }

    /**
     * Bit 1 marks an observed change on slot 0, bit 2 a full refresh.
     */
    private long dirtyFlags;

    public FilterSearchListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, INCLUDES, VIEW_IDS));
    }

    private FilterSearchListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Text slots are mapped in reverse order: label from slot 1, subtitle from 2, title from
        // 3.
        super(bindingComponent, view, 1, (SearchFieldBinding) objArr[4], (Barrier) objArr[7], (ImageView) objArr[13], (ImageView) objArr[5], (ImageView) objArr[12], (ShapeableImageView) objArr[10], (ConstraintLayout) objArr[0], (ConstraintLayout) objArr[11], (RecyclerView) objArr[8], (TextView) objArr[3], (TextView) objArr[2], (TextView) objArr[1], (TextView) objArr[9], (View) objArr[6]);
        this.dirtyFlags = -1;
        setContainedBinding(this.filterSearch);
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0 counts; it sets bit 1 and returns true, and any other id returns false.
     */
    private boolean onChangeFilterModel(SearchFieldBinding filterModel, int type) {
        if (type != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps bits set during the pass for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 comes only from invalidateAll, so a pass started by bit 1 alone skips this block.
        if ((dirtyFlags & 2L) != 0) {
            // The hint is read from the root view's resources at bind time, so it follows the
            // current configuration.
            this.filterSearch.setHint(getRoot().getResources().getString(StringIds.filter_search_hint));
            ViewUtilsKt.setFontFamily(this.titleView, "Regular");
            ViewUtilsKt.setFontFamily(this.subtitleView, "Medium");
            ViewUtilsKt.setFontFamily(this.labelView, "Medium");
        }
        // Runs the included search binding's pending work after this one.
        ViewDataBinding.executeBindingsOn(this.filterSearch);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included search binding has unapplied changes.
        return this.filterSearch.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any bit 1 already set and makes the next pass apply the hint
            // and fonts.
            this.dirtyFlags = 2L;
        }
        // Invalidating the child too keeps the included layout rebound on the same pass.
        this.filterSearch.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
        switch (index) {
            case 0:
                return onChangeFilterModel((SearchFieldBinding) localFieldId, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
