/*
 * Implements AbstractShapeImageBinding without any variables. mapBindings fills six slots, four by
 * id and the ConstraintLayout root and one more view by tag. The private constructor hands slots 1
 * to 5 to the parent, keeps slot 0, clears the two tags and calls invalidateAll. That call sets
 * bit 0x1 and requests a rebind, after which executeBindings reads and clears mDirtyFlags under
 * the lock and calls ViewUtilsKt.setFontFamily with "Regular" if the bit was set.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binds an image card. Its only expression is a fixed font on nameText.
 */
public class RootLayoutBindingImpl extends AbstractShapeImageBinding {
   private static final IncludedLayouts sIncludes;

   private static final SparseIntArray sViewsWithIds;

   private final ConstraintLayout rootLayout;

   private long mDirtyFlags = -1L;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Ids image_frame, image_main, image_badge and image_secondary fill slots 2 to 5. These
      // match the FrameLayout and image casts in the private constructor.
      sViewsWithIds.put(ResourceIds.image_frame, 2);
      sViewsWithIds.put(ResourceIds.image_main, 3);
      sViewsWithIds.put(ResourceIds.image_badge, 4);
      sViewsWithIds.put(ResourceIds.image_secondary, 5);
   }

   public RootLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }
      // Bit 0x1 comes only from the initial -1 or from invalidateAll.
      if ((dirtyFlags & 0x1L) != 0L) {
         ViewUtilsKt.setFontFamily(nameText, "Regular");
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
      return false;
   }

   private RootLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the parent's parameter order, not slot order: slots 3, 4, 2, 5, then 1.
      super(bindingComponent, root, 0, (ShapeableImageView) bindings[3], (ImageView) bindings[4],
            (FrameLayout) bindings[2], (ShapeableImageView) bindings[5], (TextView) bindings[1]);
      // The parent class has no field for the root ConstraintLayout in slot 0, so it is kept here.
      rootLayout = (ConstraintLayout) bindings[0];
      rootLayout.setTag(null);
      nameText.setTag(null);
      setRootTag(root);
      // Sets the flag and schedules the first pass once every view is stored and untagged.
      invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
