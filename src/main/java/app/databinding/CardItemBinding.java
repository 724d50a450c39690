/*
 * Holds the views of a card row (card container, image, priority layout, avatar, subtitle, time
 * and title text, wrap layout) plus a CommentAttachmentPresenter that acts as the binding's view
 * model. Subclasses locate the views and pass them to the protected constructor. They also
 * implement setViewModel to store the presenter and trigger a rebind. The presenter lives in a
 * protected field so the subclass's binding pass can read it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.comments.attachment.CommentAttachmentPresenter;

import com.zoho.zohoflow.component.PriorityLayoutHorizontal;
import com.zoho.zohoflow.component.WrapContentLayout;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public abstract class CardItemBinding extends ViewDataBinding {

  public final CardView cardRoot;
  @NonNull
  public final ImageView image;
  @NonNull
  public final PriorityLayoutHorizontal priorityLayout;
  @NonNull
  public final RoundedBorderedImageView avatar;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final WrapContentLayout wrapLayout;
  /**
   * Stays null until setViewModel is called; the binding pass turns a null presenter into empty
   * subtitle text and a null image source.
   */
  protected CommentAttachmentPresenter viewModel;

  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, ImageView image, PriorityLayoutHorizontal priorityLayout,
      RoundedBorderedImageView avatar, TextView subtitleText, TextView timeText,
      TextView titleText, WrapContentLayout wrapLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.image = image;
    this.priorityLayout = priorityLayout;
    this.avatar = avatar;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.wrapLayout = wrapLayout;
  }

  public abstract void setViewModel(@Nullable CommentAttachmentPresenter viewModel);

}
