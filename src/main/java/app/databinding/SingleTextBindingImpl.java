/*
 * Concrete binding with no variables, whose whole layout is the single TextView in slot 0. The
 * constructor clears that view's tag and calls invalidateAll, which sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the flags under the lock and, when the bit was set,
 * calls ViewUtilsKt.setFontFamily with "Regular".
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util2.ViewUtilsKt;

public class SingleTextBindingImpl extends SingleTextBinding {
   private static final IncludedLayouts sIncludes;

   private static final SparseIntArray sViewsWithIds;

   private long mDirtyFlags = -1L;

   static {
      sIncludes = null;
      // With no id map and one slot, the root TextView is found by its tag.
      sViewsWithIds = null;
   }

   public SingleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }
      if ((dirtyFlags & 0x1L) != 0L) {
         // Reached on the first pass (the initial -1 includes 0x1) and after each invalidateAll.
         ViewUtilsKt.setFontFamily(textView, "Regular");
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
      // The local field count is 0, so nothing is observed.
      return false;
   }

   private SingleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 0 is both the root and the only bound view.
      super(bindingComponent, root, 0, (TextView) bindings[0]);
      textView.setTag(null);
      setRootTag(root);
      // Schedules the first pass that applies the font.
      invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
