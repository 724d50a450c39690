/*
 * Holds a header row's divider, left and right icons and title view for a subclass to bind; it
 * only stores the references it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {

    public final View divider;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView titleView;

    protected ItemHeaderBinding(Object bindingComponent, View view, int count, View divider,
                                ImageView leftIcon, ImageView rightIcon, TextView titleView) {
        super(bindingComponent, view, count);
        this.divider = divider;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
    }
}
