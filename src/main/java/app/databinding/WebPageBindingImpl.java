/*
 * Concrete binding for the web page screen. The constructor maps ten slots, including the progress
 * layout bound inside the content frame, registers that include as observed field 0 and calls
 * invalidateAll. That call sets bit 0x2 and invalidates the include as well. executeBindings
 * clears the flags under lock, passes "Medium" to the font helper for the title when 0x2 is set,
 * and always flushes the include. A change reported by the include sets 0x1 so that a pass runs.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class WebPageBindingImpl extends WebPageBinding {
  private static final ViewDataBinding.IncludedLayouts includeStub = new ViewDataBinding.IncludedLayouts(10);

  private static final SparseIntArray viewIds;

  static {
    // Inside the content frame at slot 2, the layout tagged progress_bar is bound into slot 3,
    // which the constructor casts to ProgressBinding.
    includeStub.setIncludes(2, new String[] {"progress_bar"}, new int[] {3}, new int[] {LayoutIds.progress_bar});
    viewIds = new SparseIntArray();
    // Views found by id take slots 4 to 9; slots 0 to 3 are the root, the title, the content frame
    // and the include.
    viewIds.put(ResourceIds.back_icon, 4);
    viewIds.put(ResourceIds.camera_icon, 5);
    viewIds.put(ResourceIds.toolbar_divider, 6);
    viewIds.put(ResourceIds.web_view, 7);
    viewIds.put(ResourceIds.toolbar, 8);
    viewIds.put(ResourceIds.contact_icon, 9);
  }

  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public WebPageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includeStub, viewIds));
  }

  private WebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field id 0 for the included progress binding.
    super(bindingComponent, root, 1, (ImageView) bindings[9], (RelativeLayout) bindings[8],
        (ImageView) bindings[5], (ImageView) bindings[4], (ProgressBinding) bindings[3],
        (FrameLayout) bindings[2], (View) bindings[6], (TextView) bindings[1], (WebView) bindings[7]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding( this.progressInclude);
    this.contentFrame.setTag(null);
    this.titleView.setTag(null);
    setRootTag( root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // 0x2 comes only from invalidateAll. The 0x1 set by the include is not tested here, so such a
    // pass skips the font step and only flushes the include.
    if ((dirtyFlags & 0x2L) != 0) {
      ViewUtilsKt.setFontFamily(this.titleView, "Medium");
    }
    ViewDataBinding.executeBindingsOn( this.progressInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
          }
      }
    if (progressInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
      }
    progressInclude.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int localFieldMask) {
    switch (localFieldId)  {
      case 0:
        return onProgressBarChanged((ProgressBinding) variable, localFieldMask );
    }
    return false;
  }

  private boolean onProgressBarChanged(ProgressBinding progressBar, int fieldId) {
    switch (fieldId) {
      // 0 reports a change of all properties
      case 0:
        {
          synchronized(this) {
              dirtyFlags |= 0x1L;
            }
          return true;
        }
    }
    return false;
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
