/*
 * Binds a loading placeholder layout: a shimmer container at slot 0 and one placeholder view at
 * slot 1, both handed to ShimmerBinding2. There are no expressions, so invalidateAll only
 * schedules a rebind whose executeBindings clears the dirty flag under the object lock.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import io.supercharge.shimmerlayout.ShimmerLayout;

public class ShimmerBinding3 extends ShimmerBinding2 {
  private static final ViewDataBinding.IncludedLayouts includeStub = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // The single view found by id takes slot 1, leaving slot 0 for the tagged shimmer root.
    viewIds.put(ResourceIds.shimmer_placeholder, 1);
  }

  private long dirtyFlags = -1L;

  public ShimmerBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includeStub, viewIds));
  }

  private ShimmerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ShimmerLayout) bindings[0], (View) bindings[1]);
    // Only the root carries a binding tag here; slot 1 is found by id.
    this.shimmerLayout.setTag(null);
    setRootTag( root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Returning with the flag cleared ends the pending state set by invalidateAll; there is no
    // view work to do.
    synchronized(this) {
        dirtyFlags = 0;
        return;
      }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
          } else {
            return false;
          }
      }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
      }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int localFieldMask) {
    return false;
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
