/*
 * Concrete binding for a layout made of one TextView. It has no variables and no binding work.
 * invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only resets the flags to
 * 0, which makes hasPendingBindings return false again.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextOnlyBindingImpl extends AbstractTextBinding {
   private static final IncludedLayouts sIncludes;

   private static final SparseIntArray sViewsWithIds;

   private long mDirtyFlags = -1L;

   static {
      sIncludes = null;
      sViewsWithIds = null;
   }

   public TextOnlyBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      // There is nothing to apply to the view, so the pass only clears the flags under the lock.
      synchronized(this) {
         mDirtyFlags = 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
            mDirtyFlags = 0x1L;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field count is 0, so no change is observed.
      return false;
   }

   private TextOnlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 0 is the root TextView, found by tag since there is no id map.
      super(bindingComponent, root, 0, (TextView) bindings[0]);
      textView.setTag(null);
      setRootTag(root);
      // Sets the flag and requests one pass, which only clears it.
      invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
