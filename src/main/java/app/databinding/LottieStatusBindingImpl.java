/*
 * Concrete binding with no variables, for the layout declared by LottieStatusBinding. The
 * constructor maps six views, keeps the card root and a second title view as private fields,
 * clears four tags and calls invalidateAll, which sets bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and calls
 * ViewUtilsKt.setFontFamily on three text views.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import com.airbnb.lottie.LottieAnimationView;

public class LottieStatusBindingImpl extends LottieStatusBinding {
   private static final IncludedLayouts sIncludes;

   private static final SparseIntArray sViewsWithIds;

   private final CardView cardContainer;

   private final TextView titleView;

   private long mDirtyFlags = -1L;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Only slots 4 and 5 are found by id. Slots 0 to 3 are found by tag, and those four views
      // have their tags cleared in the constructor.
      sViewsWithIds.put(ResourceIds.animation_view, 4);
      sViewsWithIds.put(ResourceIds.icon_view, 5);
   }

   public LottieStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }
      // 0x1 is the single flag. It is set by the initial -1 and by invalidateAll, so the font
      // calls run on the first pass and again after each invalidateAll, but not on other passes.
      if ((dirtyFlags & 0x1L) != 0L) {
         ViewUtilsKt.setFontFamily(titleView, "Medium");
         ViewUtilsKt.setFontFamily(titleText, "Medium");
         ViewUtilsKt.setFontFamily(messageText, "Regular");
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

   private LottieStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are passed by parameter position, not by index: slot 5 becomes iconView, slot 3
      // titleText, slot 4 animationView and slot 2 messageText.
      super(bindingComponent, root, 0, (ImageView) bindings[5], (TextView) bindings[3],
            (LottieAnimationView) bindings[4], (TextView) bindings[2]);
      // The parent class has no field for slot 0 (the root card) or slot 1, so they are kept here;
      // titleView is needed by executeBindings.
      cardContainer = (CardView) bindings[0];
      cardContainer.setTag(null);
      titleView = (TextView) bindings[1];
      titleView.setTag(null);
      titleText.setTag(null);
      messageText.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
