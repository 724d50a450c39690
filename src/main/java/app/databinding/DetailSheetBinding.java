/*
 * Binds a bottom-sheet layout that has an included search-view header, a recycler and several
 * labels. mapBindings fills 18 slots, and the included layout becomes the headerBar binding,
 * registered as local field 0. On a full invalidation, executeBindings sets the header's label
 * text and the labels' fonts. On every pass it also runs the header's own pending bindings. A
 * change reported by the header marks only bit 0x1, which schedules a pass but does not redo this
 * class's text and font work.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;
import com.zoho.zohoflow.component.WrapContentLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.util2.ViewUtilsKt;

public class DetailSheetBinding extends SheetContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the included header reported a change; bit 0x2 means a full invalidation. Bits
     * stay set until executeBindings takes and clears the whole word.
     */
    private long mDirtyFlags;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(18)).setIncludes(1, new String[] { "search_view" }, new int[] { 7 }, new int[] { LayoutIds.search_view });
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.sheet_icon, 8);
        // Together with the lines above: slot 1, the content ConstraintLayout, includes the
        // search_view layout, whose binding lands in slot 7. The views listed here are found by id
        // in slots 8 to 17.
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.detail_icon, 9);
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.detail_divider, 10);
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.detail_wrap_layout, 11);
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.sheet_recycler, 12);
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.detail_label, 13);
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.detail_container, 14);
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.detail_separator, 15);
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.detail_image, 16);
        DetailSheetBinding.sViewsWithIds.put(ResourceIds.detail_caption, 17);
    }

    public DetailSheetBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, DetailSheetBinding.sIncludes, DetailSheetBinding.sViewsWithIds));
    }

    private DetailSheetBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The local field count of 1 is for the header binding. Slots are passed in the
        // superclass's parameter order, not slot order: slot 14 comes first and slot 0, the sheet
        // root, is ninth.
        super(bindingComponent, view, 1, (LinearLayout)array[14], (View)array[15], (InputFieldBinding)array[7], (View)array[10], (ImageView)array[9], (AppCompatImageView)array[16], (ImageView)array[8], (ConstraintLayout)array[1], (BottomSheetLayout)array[0], (RecyclerView)array[12], (TextView)array[3], (TextView)array[6], (TextView)array[4], (TextView)array[5], (TextView)array[2], (TextView)array[17], (TextView)array[13], (WrapContentLayout)array[11]);
        this.mDirtyFlags = -1L;
        // Registers the included binding as local field 0, so its notifications reach
        // onFieldChange and can schedule a rebind of this binding.
        this.setContainedBinding(this.headerBar);
        this.contentLayout.setTag((Object)null);
        this.sheet.setTag((Object)null);
        this.tvChooseOptionsTitle.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.tvChooseFilterTitle.setTag((Object)null);
        this.tvChooseOptionsCriteria.setTag((Object)null);
        this.tvNoResultsFound.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Only property id 0 from the header counts as a change and marks bit 0x1. Any other id
     * returns false and schedules nothing.
     */
    private boolean onChangeSearchState(final InputFieldBinding inputFieldBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs only after invalidateAll set bit 0x2. A pass caused only by the header (flags 0x1)
        // skips straight to the header's own bindings.
        if ((mDirtyFlags & 0x2L) != 0x0L) {
            // The label text is read from resources during the bind, so it reflects the
            // configuration at the time of the last full invalidation.
            this.headerBar.setLabel(this.getRoot().getResources().getString(StringIds.detail_search_hint));
            ViewUtilsKt.setFontFamily(this.tvChooseOptionsTitle, "Medium");
            ViewUtilsKt.setFontFamily(this.subtitleText, "Regular");
            ViewUtilsKt.setFontFamily(this.tvChooseFilterTitle, "Regular");
            ViewUtilsKt.setFontFamily(this.tvChooseOptionsCriteria, "Medium");
            ViewUtilsKt.setFontFamily(this.tvNoResultsFound, "Medium");
        }
        // Called on every pass, so the header's dirty state is flushed together with this
        // binding's.
        ViewDataBinding.executeBindingsOn(this.headerBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the header alone also counts, so a caller polling this method also waits
        // for the included layout.
        return this.headerBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Invalidates the header too, so its next pass is a full one; requestRebind then schedules
        // both passes through executeBindings.
        this.headerBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        if (n != 0) {
            return false;
        }
        // The header binding is the only local field (id 0); any other id returns false.
        return this.onChangeSearchState((InputFieldBinding)o, n2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
