/*
 * Holds typed references to the views of a main screen layout, including dividers, frames, the
 * logo, and the title, detail and footer text. The protected constructor receives the views in its
 * own parameter order and stores each one in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MainScreenBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout backButton;
  @NonNull
  public final View bottomBorder;
  @NonNull
  public final View bottomDivider;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final TextView detailText;
  @NonNull
  public final View updateLoader;
  @NonNull
  public final RelativeLayout footerLayout;
  @NonNull
  public final TextView footerText;
  @NonNull
  public final FrameLayout frame;
  @NonNull
  public final RelativeLayout rlDraft;
  @NonNull
  public final ImageView logo;
  @NonNull
  public final View shadowView;
  @NonNull
  public final TextView tvAddReqTitle;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View topDivider;

  /**
   * Several parameters are stored under different field names: headerLayout goes to rlDraft,
   * dimView to updateLoader, bannerFrame to backButton and subtitleText to tvAddReqTitle. A
   * subclass must therefore pass views by this parameter order, not by field name.
   */
  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, View topDivider, View bottomDivider, ImageView logo,
      ConstraintLayout contentLayout, RelativeLayout headerLayout, RelativeLayout footerLayout,
      View shadowView, View dimView, FrameLayout bannerFrame, TextView titleText,
      TextView subtitleText, TextView detailText, TextView footerText, View bottomBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.logo = logo;
    this.contentLayout = contentLayout;
    this.rlDraft = headerLayout;
    this.footerLayout = footerLayout;
    this.shadowView = shadowView;
    this.updateLoader = dimView;
    this.backButton = bannerFrame;
    this.titleText = titleText;
    this.tvAddReqTitle = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.bottomBorder = bottomBorder;
  }

}
