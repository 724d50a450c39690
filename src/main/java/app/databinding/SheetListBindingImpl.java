/*
 * Concrete binding for the list sheet, rooted at a bottom-sheet layout kept in its own field. The
 * constructor maps six slots, passes slots 1 to 5 to SheetListBinding, clears the tags on the root
 * and the label, and calls invalidateAll. The pass that follows clears the dirty bit under lock
 * and passes "Medium" to the font helper for the label; nothing else is bound.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;
import com.zoho.zohoflow.component.BottomSheetLayout;

public class SheetListBindingImpl extends SheetListBinding {
  private static final ViewDataBinding.IncludedLayouts includeStub = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Views found by id fill slots 2 to 5; slot 0 is the root and slot 1 is the tagged label.
    viewIds.put(ResourceIds.sheet_header, 2);
    viewIds.put(ResourceIds.back_icon, 3);
    viewIds.put(ResourceIds.search_icon, 4);
    viewIds.put(ResourceIds.sheet_list, 5);
  }

  private long dirtyFlags = -1L;

  private final BottomSheetLayout sheetLayout;

  public SheetListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includeStub, viewIds));
  }

  private SheetListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[4],
        (TextView) bindings[1], (ConstraintLayout) bindings[2], (RecyclerView) bindings[5]);
    this.sheetLayout = (BottomSheetLayout) bindings[0];
    this.sheetLayout.setTag(null);
    this.labelView.setTag(null);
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
    // Only invalidateAll sets 0x1, so the label font is reapplied once per invalidation and not on
    // other rebinds.
    if ((dirtyFlags & 0x1L) != 0) {
      ViewUtilsKt.setFontFamily(this.labelView, "Medium");
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports true from the moment invalidateAll runs until executeBindings takes the flags.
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
