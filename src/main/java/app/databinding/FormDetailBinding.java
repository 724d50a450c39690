/*
 * Abstract base for a large detail-form binding. It exposes the layout's views as public final
 * fields and holds a bindable SettingsPresenter, leaving the storing of that presenter to
 * subclasses through setViewModel. A concrete subclass locates the views and passes them to this
 * constructor in its fixed parameter order, and ViewDataBinding receives the component, the root
 * and the observed-field count. Nothing in this class reads the view fields or the presenter; they
 * are there for callers and for the subclass's bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.notification.RoundedBorderedImageView;

import app.settings.SettingsPresenter;

public abstract class FormDetailBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final ConstraintLayout filterLayout;

    @NonNull
    public final ConstraintLayout statusLayout;

    /**
     * The image fields are plain ImageViews; attachmentCard is the only image field with a custom
     * view type.
     */
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView editImage;

    @NonNull
    public final ImageView deleteImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final ImageView menuImage;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final LinearLayout tagsLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The attachment card is typed as RoundedBorderedImageView, so a subclass must pass a view of
     * that type here and not a plain ImageView.
     */
    @NonNull
    public final RoundedBorderedImageView attachmentCard;

    /**
     * The dividers and spacerView are typed as bare View, so callers get only View methods on them
     * unless they cast.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View spacerView;

    @NonNull
    public final ImageView iconImage;

    /**
     * labelOne to labelFifteen and valueOne to valueSix are independent TextView fields; this
     * class ties no label to any value.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelTen;

    @NonNull
    public final TextView labelEleven;

    @NonNull
    public final TextView labelTwelve;

    @NonNull
    public final TextView labelThirteen;

    @NonNull
    public final TextView labelFourteen;

    @NonNull
    public final TextView labelFifteen;

    @NonNull
    public final ConstraintLayout extraLayout;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueFive;

    @NonNull
    public final TextView valueSix;

    @Bindable
    protected SettingsPresenter mViewModel;

    /**
     * Each argument is assigned to the field of the same name in the listed order. Many parameters
     * share a type, such as the TextView labels and values or the ConstraintLayouts, so swapping
     * two of them in a subclass's super call still compiles but wires the wrong view to a field.
     */
    protected FormDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ConstraintLayout contentLayout, ConstraintLayout headerLayout,
        ConstraintLayout footerLayout, ConstraintLayout actionLayout,
        ConstraintLayout filterLayout, ConstraintLayout statusLayout, ImageView avatarImage,
        ImageView closeImage, ImageView editImage, ImageView deleteImage, ImageView shareImage,
        ImageView menuImage, ImageView moreImage, LinearLayout tagsLayout, TextView titleText,
        TextView subtitleText, RoundedBorderedImageView attachmentCard, View dividerOne,
        View dividerTwo, View dividerThree, View dividerFour, NestedScrollView scrollView,
        View spacerView, ImageView iconImage, TextView labelOne, TextView labelTwo,
        TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix,
        TextView labelSeven, TextView labelEight, TextView labelNine, TextView labelTen,
        TextView labelEleven, TextView labelTwelve, TextView labelThirteen, TextView labelFourteen,
        TextView labelFifteen, ConstraintLayout extraLayout, TextView valueOne, TextView valueTwo,
        TextView valueThree, TextView valueFour, TextView valueFive, TextView valueSix) {
      // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
      // register listeners for.
      super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = rootLayout;
      this.contentLayout = contentLayout;
      this.headerLayout = headerLayout;
      this.footerLayout = footerLayout;
      this.actionLayout = actionLayout;
      this.filterLayout = filterLayout;
      this.statusLayout = statusLayout;
      this.avatarImage = avatarImage;
      this.closeImage = closeImage;
      this.editImage = editImage;
      this.deleteImage = deleteImage;
      this.shareImage = shareImage;
      this.menuImage = menuImage;
      this.moreImage = moreImage;
      this.tagsLayout = tagsLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.attachmentCard = attachmentCard;
      this.dividerOne = dividerOne;
      this.dividerTwo = dividerTwo;
      this.dividerThree = dividerThree;
      this.dividerFour = dividerFour;
      this.scrollView = scrollView;
      this.spacerView = spacerView;
      this.iconImage = iconImage;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.labelFive = labelFive;
      this.labelSix = labelSix;
      this.labelSeven = labelSeven;
      this.labelEight = labelEight;
      this.labelNine = labelNine;
      this.labelTen = labelTen;
      this.labelEleven = labelEleven;
      this.labelTwelve = labelTwelve;
      this.labelThirteen = labelThirteen;
      this.labelFourteen = labelFourteen;
      this.labelFifteen = labelFifteen;
      this.extraLayout = extraLayout;
      this.valueOne = valueOne;
      this.valueTwo = valueTwo;
      this.valueThree = valueThree;
      this.valueFour = valueFour;
      this.valueFive = valueFive;
      this.valueSix = valueSix;
    }

  /**
   * Subclasses implement this to hold the given presenter, which may be null, for their bindings
   * to use.
   */
  public abstract void setViewModel(@Nullable SettingsPresenter viewModel);
}
