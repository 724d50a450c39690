/*
 * Concrete binding for a layout that nests an included progress layout. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into 19 slots. The private constructor passes
 * those slots to the superclass, registers the included ProgressBinding as a child and calls
 * invalidateAll. executeBindings snapshots and clears mDirtyFlags under the lock and makes the
 * "Medium" font calls only when bit 0x2 is set. On every pass, it then flushes the child binding.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.util2.ViewUtilsKt;

import com.zoho.zohoflow.component.TouchVImageView;

public class JobDetailBindingImpl2 extends AbstractMediaPreviewBinding {
   private static final IncludedLayouts sIncludes;

   private static final SparseIntArray sViewsWithIds;

   // 0x1: included progress layout changed, 0x2: full rebind requested
   private long mDirtyFlags = -1L;

   static {
      sIncludes = new IncludedLayouts(19);
      // The view in slot 2 (passed on as the FrameLayout) contains an include of the
      // "progress_bar" layout. The binding for that include goes into slot 4, which the private
      // constructor casts to ProgressBinding.
      sIncludes.setIncludes(2, new String[]{"progress_bar"}, new int[]{4}, new int[]{ResourceIdsA.progress_bar});
      sViewsWithIds = new SparseIntArray();
      // These views are found by resource id and fill slots 5 to 18. Slot 4 comes from the
      // include, and slots 0 to 3 are found by tag, which is why four views have their tags
      // cleared in the constructor.
      sViewsWithIds.put(ResourceIds.preview_icon, 5);
      sViewsWithIds.put(ResourceIds.preview_divider, 6);
      sViewsWithIds.put(ResourceIds.preview_web_view, 7);
      sViewsWithIds.put(ResourceIds.preview_image, 8);
      sViewsWithIds.put(ResourceIds.preview_overlay, 9);
      sViewsWithIds.put(ResourceIds.preview_close, 10);
      sViewsWithIds.put(ResourceIds.preview_card, 11);
      sViewsWithIds.put(ResourceIds.preview_header, 12);
      sViewsWithIds.put(ResourceIds.preview_text, 13);
      sViewsWithIds.put(ResourceIds.preview_background, 14);
      sViewsWithIds.put(ResourceIds.preview_subtext, 15);
      sViewsWithIds.put(ResourceIds.preview_progress, 16);
      sViewsWithIds.put(ResourceIds.preview_content, 17);
      sViewsWithIds.put(ResourceIds.preview_action, 18);
   }

   public JobDetailBindingImpl2(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
   }

   /**
    * Reached only for local field 0, the included ProgressBinding. A fieldId of 0 means all of its
    * properties changed: that marks bit 0x1 and returns true, so the base class requests a rebind.
    * Any other fieldId is ignored and returns false.
    */
   private boolean onChangeViewModel(ProgressBinding ViewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            mDirtyFlags |= 0x1L;
         }
         return true;
      }
      return false;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // The flags are read and cleared inside one lock. A flag set by another thread after this
         // point survives and causes another pass.
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }
      // Bit 0x2 comes from invalidateAll, and the initial -1 also contains it. Bit 0x1 alone, set
      // by a child change, does not reach these calls.
      if ((dirtyFlags & 0x2L) != 0L) {
         ViewUtilsKt.setFontFamily(footerText, "Medium");
         ViewUtilsKt.setFontFamily(blueprintName, "Medium");
      }
      // Outside every bit test, so the included binding runs its own pending work on each pass of
      // this one.
      ViewDataBinding.executeBindingsOn(progressBinding);
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
            mDirtyFlags = 0x2L;
      }
      // The child keeps its own dirty flags, so a full refresh must invalidate it separately.
      progressBinding.invalidateAll();
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      // Pending work in the child counts as pending here, so a caller waiting on this method also
      // waits for the included layout.
      if (progressBinding.hasPendingBindings()) {
          return true;
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The count 1 passed to super means that id 0 is the only local field.
      if (localFieldId != 0) {
         return false;
      }
      return onChangeViewModel((ProgressBinding) object, fieldId);
   }

   private JobDetailBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (CardView) bindings[11], (TextView) bindings[3], (ImageView) bindings[18],
            (ConstraintLayout) bindings[17], (View) bindings[14], (ImageView) bindings[10],
            (TouchVImageView) bindings[8], (ImageView) bindings[5], (ProgressBar) bindings[16],
            (ProgressBinding) bindings[4], (FrameLayout) bindings[2], (View) bindings[6],
            (RelativeLayout) bindings[12], (RelativeLayout) bindings[0], (TextView) bindings[1],
            (TextView) bindings[13], (TextView) bindings[15], (View) bindings[9], (WebView) bindings[7]);
      footerText.setTag(null);
      // Marks progressBinding as contained in this binding, so its rebind requests are routed
      // through this binding.
      setContainedBinding(progressBinding);
      addFabHolder.setTag(null);
      rootLayout.setTag(null);
      blueprintName.setTag(null);
      setRootTag(root);
      // Runs last, once every tag is cleared and the child is registered, so the first scheduled
      // pass sees a complete binding.
      invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
