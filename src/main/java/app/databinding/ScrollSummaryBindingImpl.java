/*
 * Concrete binding with no variables, for the layout declared by ScrollSummaryBinding. mapBindings
 * finds all seven views by tag, and the constructor clears every tag and calls invalidateAll. When
 * bit 0x1 is set, executeBindings snapshots and clears mDirtyFlags under the lock and applies
 * "Medium" through ViewUtilsKt.setFontFamily to each of the six text views.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util2.ViewUtilsKt;

public class ScrollSummaryBindingImpl extends ScrollSummaryBinding {
   private static final IncludedLayouts sIncludes;

   private static final SparseIntArray sViewsWithIds;

   private long mDirtyFlags = -1L;

   static {
      sIncludes = null;
      // With no id map, all seven views, including the ScrollView root, are found by tag, so each
      // tag is cleared in the constructor.
      sViewsWithIds = null;
   }

   public ScrollSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }
      if ((dirtyFlags & 0x1L) != 0L) {
         // Runs only when bit 0x1 is set by the initial -1 or by invalidateAll.
         ViewUtilsKt.setFontFamily(titleText, "Medium");
         ViewUtilsKt.setFontFamily(subtitleText, "Medium");
         ViewUtilsKt.setFontFamily(dateText, "Medium");
         ViewUtilsKt.setFontFamily(statusText, "Medium");
         ViewUtilsKt.setFontFamily(amountText, "Medium");
         ViewUtilsKt.setFontFamily(noteText, "Medium");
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
      // The local field count is 0, so no observed change can mark this binding dirty.
      return false;
   }

   private ScrollSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot order differs from field order: slot 1 is statusText, 2 titleText, 3 subtitleText, 4
      // dateText, 5 noteText and 6 amountText.
      super(bindingComponent, root, 0, (ScrollView) bindings[0], (TextView) bindings[2], (TextView) bindings[3],
            (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[5]);
      scrollView.setTag(null);
      titleText.setTag(null);
      subtitleText.setTag(null);
      dateText.setTag(null);
      statusText.setTag(null);
      amountText.setTag(null);
      noteText.setTag(null);
      setRootTag(root);
      // Called after every tag is cleared, so the first pass applies the fonts to a fully set-up
      // tree.
      invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
