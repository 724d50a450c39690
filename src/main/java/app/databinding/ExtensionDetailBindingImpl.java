/*
 * Binds a WelraVio to the detail layout. setExtension stores the item and sets a dirty bit.
 * executeBindings later takes a snapshot of the bits, reads title, layoutName and createdOn from
 * the item, and pushes them into the title, subtitle and footer views. The Regular font is applied
 * to all four texts only on a full refresh.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.draft.WelraVio;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;


public class ExtensionDetailBindingImpl extends ExtensionDetailBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 5, the icon, is found by view id. Slots 0 to 4 are filled from the layout's binding
    // tags.
    sViewsWithIds.put(ResourceIds.extension_icon, 5);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Bit 0x1 means the extension changed and bit 0x2 means a full refresh. Starting at -1 sets
   * every bit, so hasPendingBindings reports true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ExtensionDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ExtensionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots map as follows: 5 is the icon, 4 the title, 2 the subtitle, 3 the detail text and
    // 1 the footer. Slot 0 is the root layout.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the lookup tags the mapped views carried, once they are held in fields.
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.detailText.setTag(null);
    this.footerText.setTag(null);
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
      // Bit 0x2 alone is enough for a full refresh, because executeBindings treats it as part of
      // both of its masks.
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
    // The bits are copied and cleared under the lock, so a setExtension call made during this pass
    // marks bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.draft.WelraVio extension = this.extension;
    java.lang.String extensionTitle = null;
    java.lang.String extensionSubtitle = null;
    java.lang.String extensionDetail = null;

    // For example, after setExtension the bits are 0x1: the texts are re-read and set, but the
    // fonts are not. After invalidateAll the bits are 0x2: both the texts and the fonts run.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null extension all three strings stay null.
        if (extension != null) {
          // read extension.title
          extensionTitle = extension.getTitle();
          // read extension.createdOn
          extensionDetail = extension.getCreatedOn();
          // read extension.layoutName
          extensionSubtitle = extension.getLayoutName();
        }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      ViewUtilsKt.setFontFamily(this.titleText, "Regular");
      ViewUtilsKt.setFontFamily(this.subtitleText, "Regular");
      ViewUtilsKt.setFontFamily(this.detailText, "Regular");
      ViewUtilsKt.setFontFamily(this.footerText, "Regular");
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // detailText receives no text here. createdOn goes to footerText.
      TextViewBindingAdapter.setText(this.titleText, extensionTitle);
      TextViewBindingAdapter.setText(this.subtitleText, extensionSubtitle);
      TextViewBindingAdapter.setText(this.footerText, extensionDetail);
    }
  }

  @Override
  public void setExtension(WelraVio Extension) {
    // The field is written before the bit is set, so the pass the bit triggers sees the new item.
    this.extension = Extension;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true and stores the value only for BR.extension. Any other id returns false and
        // changes nothing.
        if (BR.extension == variableId) {
            setExtension((WelraVio) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
