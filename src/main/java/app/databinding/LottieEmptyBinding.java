/*
 * Holds the views of an empty-state layout (an icon, a title, a subtitle and an animation view) so
 * callers can reach them as fields. A subclass supplies them by position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieEmptyBinding extends ViewDataBinding {
  public final LottieAnimationView animation;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  protected LottieEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle, LottieAnimationView animation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.animation = animation;
  }
}
