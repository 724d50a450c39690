/*
 * Holds the views of a profile screen as fields so callers can reach them directly. These are six
 * constraint layouts, five plain images, a rounded bordered avatar image, five text views and a
 * scroll view. The layout has no bound variables, so the class only stores references that a
 * subclass passes in by position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public abstract class ProfileBinding extends ViewDataBinding {
  public final ConstraintLayout layoutA;

  public final ConstraintLayout layoutB;

  public final ImageView imageA;

  public final ImageView imageB;

  public final ImageView imageC;

  public final ImageView imageD;

  public final TextView textA;

  public final TextView textB;

  public final RoundedBorderedImageView avatar;

  public final NestedScrollView scrollView;

  public final ImageView imageE;

  public final TextView textC;

  public final TextView textD;

  public final ConstraintLayout layoutC;

  public final TextView textE;

  public final ConstraintLayout layoutD;

  public final ConstraintLayout layoutE;

  public final ConstraintLayout layoutF;

  /**
   * Each of the 18 parameters is copied into the field of the same name. The parameter order is
   * the positional contract with the subclass, so reordering the parameters changes which view
   * each field receives.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutA, ConstraintLayout layoutB, ImageView imageA, ImageView imageB,
      ImageView imageC, ImageView imageD, TextView textA, TextView textB,
      RoundedBorderedImageView avatar, NestedScrollView scrollView, ImageView imageE, TextView textC,
      TextView textD, ConstraintLayout layoutC, TextView textE, ConstraintLayout layoutD,
      ConstraintLayout layoutE, ConstraintLayout layoutF) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.textA = textA;
    this.textB = textB;
    this.avatar = avatar;
    this.scrollView = scrollView;
    this.imageE = imageE;
    this.textC = textC;
    this.textD = textD;
    this.layoutC = layoutC;
    this.textE = textE;
    this.layoutD = layoutD;
    this.layoutE = layoutE;
    this.layoutF = layoutF;
  }
}
