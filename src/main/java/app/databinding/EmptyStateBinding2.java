/*
 * Binds a static empty-state layout with a title and a divider and no variables. The constructor
 * maps three slots, root LinearLayout (0), title (1) and divider (2), and passes title and divider
 * to TitledRowBinding. dirtyFlags only tracks whether a pass is due: invalidateAll sets 1, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class EmptyStateBinding2 extends TitledRowBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    // Static initializer: runs once per class load
    static {
        // With no included layouts, mapBindings gets null for the includes.
        INCLUDES = null;

        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.empty_state_title, 1); // id -> TextView
        VIEW_IDS.put(ResourceIds.empty_state_divider, 2); // id -> View
    }

    // Root LinearLayout container
    private final LinearLayout emptyContainer;

    // Dirty flag (binding engine): force init
    private long dirtyFlags = -1;

    public EmptyStateBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    /**
     * Internal constructor with the mapped views
     */
    private EmptyStateBinding2(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (View) bindings[2],
                (TextView) bindings[1]);

        // Cache empty container view
        this.emptyContainer = (LinearLayout) bindings[0];
        this.emptyContainer.setTag(null);
        setRootTag(root);

        // Replaces the initial -1 with 1 and asks for the first pass.
        invalidateAll();
    }

    /* ================= Binding lifecycle ================= */

    @Override
    protected void executeBindings() {
        // Reset dirty flags; static layout, no UI updates
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
        // Nu avem variables / ObservableFields in acest layout
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is ignored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }
}
