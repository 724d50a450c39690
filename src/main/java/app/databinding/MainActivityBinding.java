/*
 * Exposes fourteen typed view handles for one inflated layout: several FrameLayout containers, two
 * ConstraintLayouts, a bottom navigation bar, a toolbar, a progress bar, a message text, a
 * bordered image view and a divider. The constructor stores each argument in its same-named final
 * field after the ViewDataBinding base records the root and the local field count. The class
 * declares no binding variables or setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public abstract class MainActivityBinding extends ViewDataBinding {
   public final FrameLayout contentFrame;

   public final FrameLayout fragmentContainer;

   public final BottomNavigationView bottomNavigation;

   public final ConstraintLayout mainLayout;

   public final FrameLayout navHostFrame;

   public final TextView messageText;

   public final ProgressBar progressBar;

   public final ConstraintLayout rootContainer;

   public final FrameLayout sheetContainer;

   public final FrameLayout dialogContainer;

   public final FrameLayout overlayContainer;

   public final MaterialToolbar toolbar;

   public final RoundedBorderedImageView avatarImage;

   public final View divider;

   /**
    * Six FrameLayout and two ConstraintLayout parameters share a type. A subclass that passes them
    * out of order compiles but wires the wrong containers, so arguments must follow this exact
    * order.
    */
   protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
       FrameLayout contentFrame, FrameLayout fragmentContainer,
       BottomNavigationView bottomNavigation, ConstraintLayout mainLayout, FrameLayout navHostFrame,
       TextView messageText, ProgressBar progressBar, ConstraintLayout rootContainer,
       FrameLayout sheetContainer, FrameLayout dialogContainer, FrameLayout overlayContainer,
       MaterialToolbar toolbar, RoundedBorderedImageView avatarImage, View divider) {
      super(_bindingComponent, _root, _localFieldCount);
      this.contentFrame = contentFrame;
      this.fragmentContainer = fragmentContainer;
      this.bottomNavigation = bottomNavigation;
      this.mainLayout = mainLayout;
      this.navHostFrame = navHostFrame;
      this.messageText = messageText;
      this.progressBar = progressBar;
      this.rootContainer = rootContainer;
      this.sheetContainer = sheetContainer;
      this.dialogContainer = dialogContainer;
      this.overlayContainer = overlayContainer;
      this.toolbar = toolbar;
      this.avatarImage = avatarImage;
      this.divider = divider;
   }
}
