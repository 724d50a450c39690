/*
 * Gives typed access to a user card's views. A concrete binding resolves them and hands them to
 * the protected constructor, which keeps each in a final public field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * A user card: the leading and trailing icons, title and subtitle, the frame around the icons, the card layout and the "more" icon.
 */
public abstract class CardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    /**
     * cardFrame is a FrameLayout and cardLayout a ConstraintLayout, so layout parameters given to
     * their children must be of those containers' types.
     */
    @NonNull
    public final FrameLayout cardFrame;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final ImageView userMoreIcon;

    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView leftIcon
            , ImageView rightIcon
            , TextView subtitleView
            , TextView titleView
            , FrameLayout cardFrame
            , ConstraintLayout cardLayout
            , ImageView userMoreIcon
            ) {
        // The base gets the component, root and observed-field count before the seven views are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.cardFrame = cardFrame;
        this.cardLayout = cardLayout;
        this.userMoreIcon = userMoreIcon;
    }
}
