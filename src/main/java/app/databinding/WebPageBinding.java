/*
 * Holds final references to a web page screen's views: a toolbar with back, camera and contact
 * icons, a title, a divider, a WebView and a content frame, plus the binding of the included
 * progress layout. A subclass constructor sets each reference once from its mapped slots. The
 * included binding is a field here so the subclass can observe it and flush it during its own
 * passes.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {

  public final ImageView iconContact;

  public final RelativeLayout toolbar;

  public final ImageView iconCamera;

  public final ImageView iconBack;

  public final ProgressBinding progressInclude;

  public final FrameLayout contentFrame;

  public final View divider;

  public final TextView titleView;

  public final WebView webView;

  protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconContact, RelativeLayout toolbar, ImageView iconCamera, ImageView iconBack,
      ProgressBinding progressInclude, FrameLayout contentFrame, View divider, TextView titleView,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconContact = iconContact;
    this.toolbar = toolbar;
    this.iconCamera = iconCamera;
    this.iconBack = iconBack;
    this.progressInclude = progressInclude;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.titleView = titleView;
    this.webView = webView;
  }
}
