/*
 * Holds final references to the views of a scrolling form layout, including a header, three icons,
 * an icon row, two title views and a text input, so callers reach them without lookups. A concrete
 * subclass supplies each view from its mapped view array and passes the field count on to
 * ViewDataBinding. This class adds no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class FormScrollBinding extends ViewDataBinding {

  public final View divider;

  public final TextView headerText;

  public final ImageView iconAdd;

  public final ImageView iconAi;

  public final ImageView iconBolt;

  public final LinearLayout iconsLayout;

  public final NestedScrollView root;

  public final TextView title;

  public final TextView titleView;

  public final EditText todoInput;

  /**
   * Each view is assigned once, and the fields are final, so the references stay fixed for the
   * life of the binding.
   */
  protected FormScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView headerText, ImageView iconAdd, ImageView iconAi, ImageView iconBolt,
      LinearLayout iconsLayout, NestedScrollView root, TextView title, TextView titleView,
      EditText todoInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.headerText = headerText;
    this.iconAdd = iconAdd;
    this.iconAi = iconAi;
    this.iconBolt = iconBolt;
    this.iconsLayout = iconsLayout;
    this.root = root;
    this.title = title;
    this.titleView = titleView;
    this.todoInput = todoInput;
  }
}
