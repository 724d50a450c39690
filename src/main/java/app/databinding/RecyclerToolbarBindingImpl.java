/*
 * Concrete binding with no variables, for the layout declared by RecyclerToolbarBinding, whose
 * root is a BottomSheetLayout. mapBindings fills nine slots: seven by id and the root and title
 * label by tag. The constructor clears those two tags and calls invalidateAll. When bit 0x1 is
 * set, executeBindings applies "Medium" to titleLabel through ViewUtilsKt.setFontFamily.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import com.google.android.material.appbar.MaterialToolbar;
import com.zoho.zohoflow.component.BottomSheetLayout;

public class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding {
   private static final IncludedLayouts sIncludes;

   private static final SparseIntArray sViewsWithIds;

   private final BottomSheetLayout bottomSheet;

   private long mDirtyFlags = -1L;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // For example, the view with id ResourceIds.toolbar lands in slot 3, which the private
      // constructor casts to MaterialToolbar and passes as the toolbar argument.
      sViewsWithIds.put(ResourceIds.search_icon, 2);
      sViewsWithIds.put(ResourceIds.toolbar, 3);
      sViewsWithIds.put(ResourceIds.back_button, 4);
      sViewsWithIds.put(ResourceIds.divider, 5);
      sViewsWithIds.put(ResourceIds.recycler_view, 6);
      sViewsWithIds.put(ResourceIds.subtitle_label, 7);
      sViewsWithIds.put(ResourceIds.empty_text, 8);
   }

   public RecyclerToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }
      // 0x1 is the only flag, set by the initial -1 and by invalidateAll, so the font call runs
      // once per invalidation and not on later passes.
      if ((dirtyFlags & 0x1L) != 0L) {
         ViewUtilsKt.setFontFamily(titleLabel, "Medium");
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

   private RecyclerToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (RecyclerView) bindings[6], (TextView) bindings[8], (ImageView) bindings[4],
            (ImageView) bindings[2], (MaterialToolbar) bindings[3], (View) bindings[5], (TextView) bindings[1],
            (TextView) bindings[7]);
      // Slot 0 is the root. The parent class has no field for it, so it is held here and its tag
      // is cleared.
      bottomSheet = (BottomSheetLayout) bindings[0];
      bottomSheet.setTag(null);
      titleLabel.setTag(null);
      setRootTag(root);
      // Called after the tags are cleared, so the scheduled first pass applies the title font.
      invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
