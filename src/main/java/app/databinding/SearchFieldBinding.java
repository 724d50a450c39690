/*
 * Holds the views of a search field (an edit box, a search icon, a clear icon and their container)
 * plus a hint string. A subclass implements setHint, which stores the hint and schedules a rebind
 * that puts it on the edit box.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SearchFieldBinding extends ViewDataBinding {
  public final EditText editText;

  public final ImageView icon;

  public final ImageView clearIcon;

  public final ConstraintLayout container;

  /**
   * Holds the last value passed to setHint. The subclass reads it during rebinding.
   */
  protected String hint;

  protected SearchFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ImageView icon, ImageView clearIcon, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.icon = icon;
    this.clearIcon = clearIcon;
    this.container = container;
  }

  public abstract void setHint(String hint);
}
