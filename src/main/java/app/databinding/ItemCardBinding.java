/*
 * Holds a card row's left and right icons, title, content frame, container, badge icon and
 * divider; it only stores the references passed in, leaving the binding work to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView titleView;

    public final FrameLayout contentFrame;

    public final ConstraintLayout container;

    public final ImageView badgeIcon;

    public final View dividerView;

    /**
     * Fields are final and set only here; count goes to the base class as the number of observable
     * slots.
     */
    protected ItemCardBinding(Object bindingComponent, View view, int count, ImageView leftIcon,
                              ImageView rightIcon, TextView titleView, FrameLayout contentFrame,
                              ConstraintLayout container, ImageView badgeIcon, View dividerView) {
        super(bindingComponent, view, count);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.contentFrame = contentFrame;
        this.container = container;
        this.badgeIcon = badgeIcon;
        this.dividerView = dividerView;
    }
}
