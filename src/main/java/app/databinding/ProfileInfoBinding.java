/*
 * Exposes twenty-three views as public final fields: ten ImageViews, one separator View and twelve
 * TextViews. DetailsBinding resolves them from a 24-slot array and passes them to the constructor,
 * which stores each one unchanged. No field is reassigned afterwards, so callers can hold these
 * references for the binding's lifetime.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileInfoBinding extends ViewDataBinding {
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView badge;
    public final android.widget.ImageView flag;
    public final android.widget.ImageView arrow;
    /**
     * status is a TextView even though it sits among the image fields in parameter order.
     * DetailsBinding sets its font along with the other text views.
     */
    public final android.widget.TextView status;
    public final android.widget.ImageView checkIcon;
    public final android.widget.ImageView closeIcon;
    public final android.widget.ImageView menuIcon;
    public final android.widget.ImageView shareIcon;
    public final android.widget.ImageView infoIcon;
    public final android.widget.ImageView moreIcon;
    public final android.view.View separator;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView valueText;
    public final android.widget.TextView labelText;
    public final android.widget.TextView hintText;
    public final android.widget.TextView detailText;
    public final android.widget.TextView noteText;
    public final android.widget.TextView footerText;
    public final android.widget.TextView captionText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView timeText;

    /**
     * Parameter order must match the argument order in DetailsBinding exactly. With ten ImageView
     * and twelve TextView parameters, a swapped pair still compiles and silently binds the wrong
     * view to a field.
     */
    protected ProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatar
        , android.widget.ImageView badge
        , android.widget.ImageView flag
        , android.widget.ImageView arrow
        , android.widget.TextView status
        , android.widget.ImageView checkIcon
        , android.widget.ImageView closeIcon
        , android.widget.ImageView menuIcon
        , android.widget.ImageView shareIcon
        , android.widget.ImageView infoIcon
        , android.widget.ImageView moreIcon
        , android.view.View separator
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView valueText
        , android.widget.TextView labelText
        , android.widget.TextView hintText
        , android.widget.TextView detailText
        , android.widget.TextView noteText
        , android.widget.TextView footerText
        , android.widget.TextView captionText
        , android.widget.TextView dateText
        , android.widget.TextView timeText
        ) {
        // ViewDataBinding is initialised before any field is stored, so the fields are only valid
        // once this constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.badge = badge;
        this.flag = flag;
        this.arrow = arrow;
        this.status = status;
        this.checkIcon = checkIcon;
        this.closeIcon = closeIcon;
        this.menuIcon = menuIcon;
        this.shareIcon = shareIcon;
        this.infoIcon = infoIcon;
        this.moreIcon = moreIcon;
        this.separator = separator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.dateText = dateText;
        this.timeText = timeText;
    }

}
