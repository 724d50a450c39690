/*
 * Binds a search results screen into the ContentListBinding base. The root layout includes a
 * search view layout, and the screen has a title text, a results list and an empty-state area.
 * invalidateAll sets bit 0x02, and on that bit executeBindings formats the title and the
 * empty-state label from the current plural service word. A change reported by the included search
 * view sets bit 0x01, and on that bit only the emptyState binding's pending work is run.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.res.ResourceIds;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;

public class SearchResultsBinding extends ContentListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // The include named "search_view" sits inside the root at binding index 0 and is placed at
        // index 2, typed as InputFieldBinding in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"search_view"},
                new int[]{2}, new int[]{ResourceIdsA.search_view});

        sViewsWithIds = new SparseIntArray();
        // The list and the empty-state views are found by id into slots 3 to 5; the root and
        // titleText carry binding tags.
        sViewsWithIds.put(ResourceIds.searchResultList, 3);
        sViewsWithIds.put(ResourceIds.emptyLayout, 4);
        sViewsWithIds.put(ResourceIds.emptyImage, 5);
    }

    /**
     * The root ConstraintLayout has no base-class parameter, so it is kept here; it is used only
     * to clear its tag.
     */
    private final ConstraintLayout mRootLayout;

    public SearchResultsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SearchResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, slot 0, which onFieldChange passes to
        // onChangeSearchView.
        super(bindingComponent, root, 1,
                bindings[5] != null ? (ImageView) bindings[5] : null,
                bindings[4] != null ? (RelativeLayout) bindings[4] : null,
                bindings[1] != null ? (TextView) bindings[1] : null,
                bindings[3] != null ? (RecyclerView) bindings[3] : null,
                bindings[2] != null ? (InputFieldBinding) bindings[2] : null);

        this.titleText.setTag(null);
        this.mRootLayout = bindings[0] != null ? (ConstraintLayout) bindings[0] : null;
        this.mRootLayout.setTag(null);
        // Makes emptyState report its rebind requests to this binding, which is why
        // hasPendingBindings and invalidateAll also reach it.
        this.setContainedBinding(emptyState);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSearchView(SearchBarBinding binding, int fieldId) {
        // Only fieldId 0 marks bit 0x01 and returns true; any other id changes nothing.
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
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String hintPlural = null;
        String hintSingular = null;

        // Both strings use the plural service word: hintSingular is formatted from listTitle and
        // goes to titleText, and hintPlural from searchLabel goes to emptyState's label.
        if ((flags & 0x02L) != 0L) {
            int hintBase = ResourceIdsD.searchLabel;
            int hintQ = ResourceIdsD.listTitle;
            hintPlural = StringUtilsKt.getFormattedString(hintBase, PrefsUtils.getCurrentServicePlural());
            hintSingular = StringUtilsKt.getFormattedString(hintQ, PrefsUtils.getCurrentServicePlural());
        }

        if ((flags & 0x02L) != 0L) {
            TextViewBindingAdapter.setText(titleText, hintSingular);
            emptyState.setLabel(hintPlural);
        }

        // Runs on every pass, after emptyState has been given its label, so its own pending
        // bindings are executed here too.
        ViewDataBinding.executeBindingsOn(emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work is reported if either this binding's mask or emptyState has changes
            // waiting.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x02 outright, which covers any pending 0x01, then invalidates emptyState so
            // it rebinds as well.
            mDirtyFlags = 0x02L;
        }
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSearchView((SearchBarBinding) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
