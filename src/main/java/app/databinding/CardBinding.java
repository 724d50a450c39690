package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * The views of a user card (manage_user_endity): avatar, right icon, title and subtitle, the
 * frame and layout of the card, and the more-actions icon.
 */
public abstract class CardBinding extends ViewDataBinding {

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView titleView;

    public final TextView subtitleView;

    public final FrameLayout cardFrame;

    public final ConstraintLayout cardLayout;

    public final ImageView userMoreIcon;

    protected CardBinding(Object bindingComponent, View root, int localFieldCount, ImageView leftIcon, ImageView rightIcon,
                          TextView titleView, TextView subtitleView, FrameLayout cardFrame, ConstraintLayout cardLayout,
                          ImageView userMoreIcon) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.cardFrame = cardFrame;
        this.cardLayout = cardLayout;
        this.userMoreIcon = userMoreIcon;
    }
}
