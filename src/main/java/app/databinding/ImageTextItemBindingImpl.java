/*
 * Binds an item layout that declares no variables. Its only work is applying the Medium font to
 * both text views on a full refresh. The view array from mapBindings is cast by position into the
 * base constructor, and a single dirty bit drives executeBindings.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class ImageTextItemBindingImpl extends ImageTextItemBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.first_image, 3);
    // Slots 3 and 4 are found by view id. Slots 0 to 2 come from the layout's binding tags.
    sViewsWithIds.put(ResourceIds.second_image, 4);
  }

  /**
   * Starting at -1 keeps hasPendingBindings true until the first pass. Only bit 0x1 is ever
   * tested.
   */
  private long mDirtyFlags = -1L;

  public ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes firstText and slot 1 becomes secondText, in the base constructor's parameter
    // order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the lookup tags once the views are held in fields.
    this.container.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
      { break; }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing the bits under the lock means a concurrent invalidateAll schedules
      // another pass instead of being lost.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      ViewUtilsKt.setFontFamily(this.firstText, "Medium");
      ViewUtilsKt.setFontFamily(this.secondText, "Medium");
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts any id and stores nothing, because the layout has no variables to set.
        return variableSet;
    }
}
