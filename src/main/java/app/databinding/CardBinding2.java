/*
 * Holds the views of a card for one attachment item: a divider, an icon, the CardView itself and
 * four text views for title, subtitle, value and status. Subclasses find the views, pass them to
 * the constructor and implement setItem; the AttachmentPresenter is kept in the protected item
 * field, which this class only declares and never reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import attachments.preview.AttachmentPresenter;

public abstract class CardBinding2 extends ViewDataBinding {

    public final View dividerView;

    public final ImageView iconView;

    public final CardView card;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView statusText;

    protected CardBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View dividerView
        , ImageView iconView
        , CardView card
        , TextView titleText
        , TextView subtitleText
        , TextView valueText
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
    }

    public abstract void setItem(AttachmentPresenter item);

    protected AttachmentPresenter item;
}
