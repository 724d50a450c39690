/*
 * Holds typed references to a profile header's views: two icons, a badge icon, title and subtitle
 * text, a frame container and the ConstraintLayout root. A subclass locates the views and passes
 * them to the protected constructor, which stores each one in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconPrimary;
  @NonNull
  public final ImageView iconSecondary;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ImageView badgeIcon;

  /**
   * Subtitle is passed before title; both are TextViews, so swapping them would still compile.
   */
  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconPrimary, ImageView iconSecondary, TextView subtitleText, TextView titleText,
      FrameLayout frameContainer, ConstraintLayout rootLayout, ImageView badgeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.rootLayout = rootLayout;
    this.badgeIcon = badgeIcon;
  }

}
