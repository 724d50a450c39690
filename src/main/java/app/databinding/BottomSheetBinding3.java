/*
 * Holds typed references to the views of a bottom-sheet layout: a close icon, an icon image, the
 * BottomSheetLayout container, a RecyclerView list and a title. A subclass locates the views and
 * passes them to the protected constructor, which stores each one in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;

public abstract class BottomSheetBinding3 extends ViewDataBinding {

  @NonNull
  public final ImageView closeIcon;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final BottomSheetLayout sheetLayout;
  @NonNull
  public final RecyclerView listView;
  @NonNull
  public final TextView titleText;

  /**
   * Subclasses must pass closeIcon before iconImage; both are ImageViews, so swapping them would
   * still compile but bind the wrong view.
   */
  protected BottomSheetBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, ImageView iconImage, BottomSheetLayout sheetLayout,
      RecyclerView listView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.iconImage = iconImage;
    this.sheetLayout = sheetLayout;
    this.listView = listView;
    this.titleText = titleText;
  }

}
