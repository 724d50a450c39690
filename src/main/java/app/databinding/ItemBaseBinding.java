/*
 * Holds the views of an item layout built around a constraint-layout container as public final
 * fields. A subclass constructor sets them once, and they are never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public final ImageView iconLeft;
    public final ImageView iconCenter;
    public final ImageView iconRight;
    public final View divider;
    public final LinearLayout row;
    public final RoundedBorderedImageView rimgUserPic;
    public final ConstraintLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;

    /**
     * Arguments are matched by position, so a subclass must keep this order: the three icons first
     * and the four text views last.
     */
    protected ItemBaseBinding(Object component, View view, int localFieldCount,
                              ImageView iconLeft, ImageView iconCenter, ImageView iconRight,
                              View divider, LinearLayout row, RoundedBorderedImageView avatar, ConstraintLayout container, TextView titleText, TextView subtitleText,
                              TextView detailText, TextView footerText) {
        super(component, view, localFieldCount);
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
        this.divider = divider;
        this.row = row;
        // The avatar parameter is stored as rimgUserPic, since no field named avatar exists here.
        this.rimgUserPic = avatar;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
}
