/*
 * Holds typed references to a web preview screen's views: a container frame, two images, a
 * progress bar, the ConstraintLayout root, a title with a divider, and the WebView. The protected
 * constructor stores each view a subclass has located in a public final field.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WebPreviewBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;
  @NonNull
  public final ImageView primaryImage;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ImageView secondaryImage;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final WebView webView;

  /**
   * The parameter order differs from the field order: secondaryImage comes right after
   * primaryImage, and titleText comes before divider.
   */
  protected WebPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView primaryImage, ImageView secondaryImage,
      ProgressBar progressBar, ConstraintLayout rootLayout, TextView titleText, View divider,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.webView = webView;
  }

}
