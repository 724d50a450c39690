/*
 * Binds a pager screen: a FrameLayout root holding a header frame, an overlay frame, a ViewPager
 * and a footer frame, all passed to PagerBinding. There are no expressions, so after invalidateAll
 * schedules a rebind, executeBindings only clears the dirty flag under the object lock.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.res.ResourceIds;

public class PagerBinding2 extends PagerBinding {
  private static final ViewDataBinding.IncludedLayouts includeStub = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Slots 1 to 4 come from these ids and slot 0 is the tagged root. The casts in the constructor
    // depend on this numbering; for example, slot 3 must be the ViewPager.
    viewIds.put(ResourceIds.pager_header, 1);
    viewIds.put(ResourceIds.pager_overlay, 2);
    viewIds.put(ResourceIds.view_pager, 3);
    viewIds.put(ResourceIds.pager_footer, 4);
  }

  private long dirtyFlags = -1L;

  private final FrameLayout pagerRoot;

  public PagerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includeStub, viewIds));
  }

  private PagerBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[4], (FrameLayout) bindings[1],
        (ViewPager) bindings[3], (FrameLayout) bindings[2]);
    this.pagerRoot = (FrameLayout) bindings[0];
    // The root's layout tag is cleared once mapping is done, and setRootTag then ties the root
    // view to this binding.
    this.pagerRoot.setTag(null);
    setRootTag( root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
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
