/*
 * Holds the views of an extension detail layout so callers can reach them as fields. A concrete
 * subclass supplies the views by position and implements setExtension, which stores the item and
 * schedules a rebind that refreshes the texts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.draft.WelraVio;

/**
 * Binding that shows a WelraVio as title, subtitle and footer text, plus an icon.
 */
public abstract class ExtensionDetailBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView detailText;

  public final TextView footerText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Holds the last value passed to setExtension. The subclass reads it when it rebinds, and a null
   * value sets the bound texts to null.
   */
  protected WelraVio extension;

  protected ExtensionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText, TextView subtitleText, TextView detailText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  public abstract void setExtension(WelraVio extension);
}
