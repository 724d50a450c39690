/*
 * Binds a hint string to the search field layout. setHint stores the value and sets a dirty bit.
 * executeBindings takes a snapshot of the bits and copies the hint onto the EditText, also
 * applying the Regular font on a full refresh.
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

public class SearchFieldBindingImpl extends SearchFieldBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.etSearch, 2);
    // Slots 2 and 3 are found by view id. Slots 0 and 1 come from the layout's binding tags.
    sViewsWithIds.put(ResourceIds.ivClearSearch, 3);
  }

  /**
   * Bit 0x1 means the hint changed and bit 0x2 means a full refresh. Starting at -1 keeps
   * everything pending until the first pass.
   */
  private long mDirtyFlags = -1L;

  public SearchFieldBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SearchFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is the edit box, slots 2 and 3 are the two icons, and slot 0 is the container.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.editText.setTag(null);
    this.container.setTag(null);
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
      mDirtyFlags = 2L;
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
      mDirtyFlags = 0;
    }
    java.lang.String hint = this.hint;
    // For example, after setHint the bits are 0x1, so only the hint is set. After invalidateAll
    // the bits are 0x2, so the font and the hint are both applied.
    long instruction = dirtyFlags & 0x3L;
    if ((dirtyFlags & 0x2L) != 0) {
      ViewUtilsKt.setFontFamily(this.editText, "Regular");
    }
    if (instruction != 0) {

      // A null hint is passed straight to setHint on the EditText.
      this.editText.setHint(hint);
    }
  }

  @Override
  public void setHint(String Hint) {
    // The field is written before the bit is set, so the pass the bit triggers reads the new hint.
    this.hint = Hint;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.hint. Any other id returns false without changing anything.
        if (BR.hint == variableId) {
            setHint((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
