/*
 * Holds the views of an item with two image-and-text pairs inside a container, with no bound
 * variables. A subclass supplies the views by position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final ImageView firstImage;

  public final TextView firstText;

  public final ImageView secondImage;

  public final TextView secondText;

  protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, ConstraintLayout container, TextView firstText,
      TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
