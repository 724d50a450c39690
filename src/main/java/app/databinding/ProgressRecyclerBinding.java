/*
 * Binds a list layout with an included progress bar: each pass sets the progress bar's root
 * visibility when a covered bit is set, then runs the included binding. The constructor maps three
 * slots, root RelativeLayout (0), included progress layout (1) and list (2). Two observable slots
 * feed dirtyFlags: slot 0 for the progress binding, slot 1 for an ObservableBoolean. The included
 * binding is invalidated, checked and executed together with this one.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public class ProgressRecyclerBinding extends ProgressListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Three slots, matching the count passed to mapBindings in the public constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES.setIncludes(0, new String[]{"progress_bar"}, new int[]{1}, new int[]{LayoutIds.progress_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.progress_recycler_list, 2);
    }

    private final RelativeLayout containerLayout;
    /**
     * Bit 1 marks a change on slot 0, bit 2 a change on slot 1 and bit 8 a full refresh.
     */
    private long dirtyFlags;

    public ProgressRecyclerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEW_IDS));
    }

    private ProgressRecyclerBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 2 is the number of observable slots handled in onFieldChange.
        super(bindingComponent, view, 2, (ProgressBinding) objArr[1], (RecyclerView) objArr[2]);
        this.dirtyFlags = -1;
        this.containerLayout = (RelativeLayout) objArr[0];
        this.containerLayout.setTag(null);
        setContainedBinding(this.progressBar);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0 counts; it sets bit 2 so the next pass reapplies visibility, and any other
     * id returns false.
     */
    private boolean onChangeProgressState(ObservableBoolean progressState, int type) {
        if (type == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Only field id 0 counts; it sets bit 1, which lies outside the mask that executeBindings
     * tests.
     */
    private boolean onChangeListModel(ProgressBinding listModel, int type) {
        if (type == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int bindEmptyLayoutVisibility;
        synchronized (this) {
            // Copying and clearing under the lock keeps bits set during the pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        bindEmptyLayoutVisibility = 0;
        // Mask 14 covers bits 2, 4 and 8.
        if ((dirtyFlags & 14) != 0) {
            // Registering null at slot 1 drops whatever listener that slot held.
            updateRegistration(1, (ObservableBoolean) null);
            if ((dirtyFlags & 14) != 0) {
                dirtyFlags |= 16;
            }
            // 8 is the value of View.GONE, so every pass that reaches this line hides the progress
            // bar.
            bindEmptyLayoutVisibility = 8;
        }
        if ((dirtyFlags & 14) != 0) {
            this.progressBar.getRoot().setVisibility(bindEmptyLayoutVisibility);
        }
        ViewDataBinding.executeBindingsOn(this.progressBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included progress binding has unapplied changes.
        return this.progressBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 passes the mask-14 test, so the next pass sets the progress bar's
            // visibility.
            this.dirtyFlags = 8;
        }
        this.progressBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
        // The index is the observable slot number: 0 for the progress binding, 1 for the
        // ObservableBoolean.
        switch (index) {
            case 0:
                return onChangeListModel((ProgressBinding) localFieldId, fieldId);
            case 1:
                return onChangeProgressState((ObservableBoolean) localFieldId, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is ignored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }
}
