/*
 * Holds typed references to a list item's divider, image and label, plus the ChartTypePresenter
 * bound to them. Subclasses pass the located views to the protected constructor and implement
 * setItem to bind a presenter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.report.ChartTypePresenter;

public abstract class TextItemBinding extends ViewDataBinding {

  @NonNull
  public final View divider;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView label;
  protected ChartTypePresenter item;

  protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView image, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.image = image;
    this.label = label;
  }

  public abstract void setItem(@Nullable ChartTypePresenter item);

}
