/*
 * Wires a bottom sheet layout's views into the SearchBarBinding2 base and fills in its wording.
 * mapBindings collects fourteen views into an array, including one included progress bar layout,
 * and the constructor passes most of them to the base while keeping the sheet, content layout and
 * title here. A dirty bit mask guards the work, and invalidateAll sets bit 0x02. On that bit
 * executeBindings formats the search hint and the title from the current job wording and sets the
 * empty text's font. A change reported by the progress include sets bit 0x01 instead, which only
 * reruns the include's own bindings.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ResourceIdsD;
import app.res.ResourceIdsA;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;
import app.util2.ViewUtilsKt;
import com.zoho.zohoflow.component.BottomSheetLayout;

public class BottomSheetFormBinding extends SearchBarBinding2 {

    /**
     * Describes one include: the layout named "progress_bar", placed inside the view at binding
     * index 1 (contentLayout), lands at binding index 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"progress_bar"},
                new int[]{5}, new int[]{ResourceIdsA.progress_bar});

        // Views found by resource id rather than by binding tag, each mapped to its slot (6 to 13)
        // in the array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.closeIcon, 6);
        sViewsWithIds.put(ResourceIds.searchIcon, 7);
        sViewsWithIds.put(ResourceIds.clearSearchIcon, 8);
        sViewsWithIds.put(ResourceIds.filterIcon, 9);
        sViewsWithIds.put(ResourceIds.listDivider, 10);
        sViewsWithIds.put(ResourceIds.jobList, 11);
        sViewsWithIds.put(ResourceIds.emptyLayout, 12);
        sViewsWithIds.put(ResourceIds.emptyImage, 13);
    }

    /**
     * The sheet (index 0), content layout (index 1) and title (index 4) have no parameter in the
     * base constructor, so they are held here.
     */
    private final BottomSheetLayout mSheet;
    private final RelativeLayout contentLayout;
    private final TextView mTitle;

    /**
     * Bit 0x01 means the progress include changed and bit 0x02 means everything needs rebinding;
     * the constructor's invalidateAll replaces the initial -1L with 0x02.
     */
    private long mDirtyFlags = -1L;

    public BottomSheetFormBinding(DataBindingComponent bindingComponent, View root) {
        // The 14 must cover every index used above (0 to 13), or the casts in the private
        // constructor would read outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private BottomSheetFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: slot 0 is the progress include, which
        // onFieldChange handles.
        super(bindingComponent, root, 1,
                bindings[13] != null ? (ImageView) bindings[13] : null,
                bindings[12] != null ? (RelativeLayout) bindings[12] : null,
                bindings[3] != null ? (EditText) bindings[3] : null,
                bindings[8] != null ? (ImageView) bindings[8] : null,
                bindings[7] != null ? (ImageView) bindings[7] : null,
                bindings[9] != null ? (ImageView) bindings[9] : null,
                bindings[6] != null ? (ImageView) bindings[6] : null,
                bindings[5] != null ? (ProgressBinding) bindings[5] : null,
                bindings[11] != null ? (RecyclerView) bindings[11] : null,
                bindings[10] != null ? (View) bindings[10] : null,
                bindings[2] != null ? (TextView) bindings[2] : null);

        // Clears the tag that mapBindings used to locate this bound view, so the view's tag is
        // free again.
        this.searchInput.setTag(null);
        this.mSheet = bindings[0] != null ? (BottomSheetLayout) bindings[0] : null;
        this.mSheet.setTag(null);
        this.contentLayout = bindings[1] != null ? (RelativeLayout) bindings[1] : null;
        this.contentLayout.setTag(null);
        this.mTitle = bindings[4] != null ? (TextView) bindings[4] : null;
        this.mTitle.setTag(null);
        // Makes itemBinding report its rebind requests to this binding, which is why
        // hasPendingBindings and executeBindings also consult it.
        this.setContainedBinding(itemBinding);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the hint and title are filled in before the sheet is first
        // drawn.
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks bit 0x01; returning true tells the caller a rebind is needed, while
     * other ids return false and change nothing.
     */
    private boolean onChangeProgressBar(ProgressBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x01L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        String searchHint = null;
        String plural = null;

        // Takes the mask and clears it under the lock, so a change that arrives during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Only a full invalidate (0x02) rebuilds the strings, using the searchHint format with the
        // singular job word and the sheetTitle format with the plural one; a progress-only change
        // (flags == 0x01) skips both blocks.
        if ((flags & 0x02L) != 0L) {
            int singularJobRes = ResourceIdsD.searchHint;
            int pluralJobRes = ResourceIdsD.sheetTitle;

            searchHint = StringUtilsKt.getFormattedString(singularJobRes, PrefsUtils.getCurrentJobSingular());
            plural = StringUtilsKt.getFormattedString(pluralJobRes, PrefsUtils.getCurrentJobPlural());
        }

        if ((flags & 0x02L) != 0L) {
            this.searchInput.setHint(searchHint);
            TextViewBindingAdapter.setText(this.mTitle, plural);
            ViewUtilsKt.setFontFamily(this.emptyText, "Medium");
        }

        // Runs on every pass, including progress-only passes, and after this binding's own views
        // so the include is brought up to date too.
        ViewDataBinding.executeBindingsOn(itemBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x02 already covers everything, so any pending 0x01 is
            // folded into it.
            mDirtyFlags = 0x02L;
        }
        // Invalidates the include as well, so its own views are rebound in the executeBindingsOn
        // call.
        itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local id 0 is the only observed slot and goes to onChangeProgressBar; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeProgressBar((ProgressBinding) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
