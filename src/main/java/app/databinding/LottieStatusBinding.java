/*
 * Holds typed handles to an ImageView, two TextViews and a LottieAnimationView from one inflated
 * layout. Each is set once in the constructor after the ViewDataBinding base records the root and
 * the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieStatusBinding extends ViewDataBinding {
   public final ImageView iconView;

   public final TextView titleText;

   public final LottieAnimationView animationView;

   public final TextView messageText;

   /**
    * The parameter titleText2 is stored in titleText. Arguments map by position, so the subclass
    * must pass them in this declared order.
    */
   protected LottieStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
       ImageView iconView, TextView titleText2, LottieAnimationView animationView,
       TextView messageText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.iconView = iconView;
      this.titleText = titleText2;
      this.animationView = animationView;
      this.messageText = messageText;
   }
}
