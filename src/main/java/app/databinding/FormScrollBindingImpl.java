/*
 * Concrete binding for the scrolling form. The public constructor maps the inflated tree into an
 * eleven-slot view array, and the private one casts each slot into the FormScrollBinding fields.
 * invalidateAll then marks one dirty bit and schedules a rebind. On the next executeBindings the
 * bit is read and cleared under the object lock, and "Medium" is passed to the font helper for the
 * header, the title and the second title view. With no variables or observed fields, only
 * invalidateAll triggers that font step.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class FormScrollBindingImpl extends FormScrollBinding {
  private static final ViewDataBinding.IncludedLayouts includeStub = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Views found by resource id fill slots 4 to 10, and slots 0 to 3 are the root layout and
    // three tagged text views, so this numbering must stay in step with the casts in the
    // constructor.
    viewIds.put(ResourceIds.bolt_icon, 4);
    viewIds.put(ResourceIds.ai_icon, 5);
    viewIds.put(ResourceIds.add_icon, 6);
    viewIds.put(ResourceIds.divider, 7);
    viewIds.put(ResourceIds.scroll_view, 8);
    viewIds.put(ResourceIds.icons_layout, 9);
    viewIds.put(ResourceIds.todo_input, 10);
  }

  /**
   * Starts with every bit set; the invalidateAll call in the constructor replaces it with 0x1
   * before any bind runs.
   */
  private long dirtyFlags = -1L;

  /**
   * The root RelativeLayout is kept here because the base class has no field for it.
   */
  private final RelativeLayout rootLayout;

  public FormScrollBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includeStub, viewIds));
  }

  private FormScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[7], (TextView) bindings[2], (ImageView) bindings[6],
        (ImageView) bindings[5], (ImageView) bindings[4], (LinearLayout) bindings[9],
        (NestedScrollView) bindings[8], (TextView) bindings[1], (TextView) bindings[3], (EditText) bindings[10]);
    this.headerText.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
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
    if ((dirtyFlags & 0x1L) != 0) {
      ViewUtilsKt.setFontFamily(this.headerText, "Medium");
      ViewUtilsKt.setFontFamily(this.title, "Medium");
      ViewUtilsKt.setFontFamily(this.titleView, "Medium");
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
