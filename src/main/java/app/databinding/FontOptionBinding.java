/*
 * Binds a card layout whose views are held by the superclass, and after each full invalidation
 * passes font family names to the title and subtitle views. The constructor maps the inflated
 * hierarchy into a seven-slot view array, hands the slots to the superclass and then calls
 * invalidateAll, which sets one dirty bit and schedules a rebind. executeBindings later reads and
 * clears that bit under the object lock and applies the fonts. There are no variables or observed
 * fields, so the font step runs only after invalidateAll.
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

public class FontOptionBinding extends CardBinding {
  private static final ViewDataBinding.IncludedLayouts includeStub = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Views looked up by resource id fill slots 3 to 6; slots 0 to 2 hold the tagged views whose
    // tags the constructor clears.
    viewIds.put(ResourceIds.card_frame, 3);
    viewIds.put(ResourceIds.start_icon, 4);
    viewIds.put(ResourceIds.end_icon, 5);
    viewIds.put(ResourceIds.arrow_icon, 6);
  }

  private long dirtyFlags = -1L;

  public FontOptionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includeStub, viewIds));
  }

  private FontOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[5], (TextView) bindings[2],
        (TextView) bindings[1], (FrameLayout) bindings[3], (ConstraintLayout) bindings[0], (ImageView) bindings[6]);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.cardLayout.setTag(null);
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
    // Only invalidateAll sets 0x1, so the fonts are reapplied once per invalidation and skipped on
    // any other pass.
    if ((dirtyFlags & 0x1L) != 0) {
      ViewUtilsKt.setFontFamily(this.titleView, "Regular");
      ViewUtilsKt.setFontFamily(this.subtitleView, "Medium");
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
          }
      }
    return false;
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
