/*
 * Binds a small layout of one icon and one label under a RelativeLayout root, with no expressions
 * to evaluate. The constructor maps three slots (the root, the icon and the label), passes the
 * icon and label to the superclass, clears the root's tag and calls invalidateAll. executeBindings
 * then only clears the dirty flag, so a rebind does no view work and simply ends the pending state
 * that hasPendingBindings reports.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class HeaderItemBinding extends IconLabelBinding {
  private static final ViewDataBinding.IncludedLayouts includeStub = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(ResourceIds.item_icon, 1);
    viewIds.put(ResourceIds.item_label, 2);
  }

  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  /**
   * Three slots: slot 0 is the tagged root, and slots 1 and 2 come from the resource ids in
   * viewIds.
   */
  public HeaderItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includeStub, viewIds));
  }

  private HeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag( root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag under the lock is all this pass does; without it, hasPendingBindings would
    // keep reporting work after invalidateAll.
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
