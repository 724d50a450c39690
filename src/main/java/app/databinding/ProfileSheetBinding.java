/*
 * Declares the views of a profile sheet with an avatar, header texts, side icons, an overlay and a
 * detail container, plus an accessor for the bound presenter. A concrete subclass supplies the
 * views to the protected constructor and implements setModel; getModel only returns mModel, which
 * this class never assigns itself.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.notification.RoundedBorderedImageView;

import app.jobs5.JobAssigneePresenter;

/**
 * Base for a profile sheet layout that binds one JobAssigneePresenter. The view fields are final and
 * never null; the model is the only mutable state.
 */
public abstract class ProfileSheetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView badge;
    @NonNull
    public final FrameLayout moreButton;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final View overlay;
    @NonNull
    public final LinearLayout content;
    /**
     * Held as its custom image view type, so callers can use its own methods without a cast.
     */
    @NonNull
    public final RoundedBorderedImageView avatar;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ConstraintLayout detailContainer;
    @NonNull
    public final View divider;
    /**
     * Null until a subclass stores a presenter, so getModel can return null.
     */
    @Nullable
    protected JobAssigneePresenter mModel;

    protected ProfileSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView badge, FrameLayout frame, ImageView leftIcon, ImageView rightIcon,
            View overlay, LinearLayout content, RoundedBorderedImageView avatar,
            RelativeLayout headerLayout, TextView titleText, TextView subtitleText,
            TextView descriptionText, TextView timeText, ConstraintLayout detailContainer,
            View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        // The argument named frame is the one stored as moreButton.
        this.moreButton = frame;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.overlay = overlay;
        this.content = content;
        this.avatar = avatar;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
        this.detailContainer = detailContainer;
        this.divider = divider;
    }

    /**
     * Returns the stored presenter as is, null included; reading it triggers no rebinding.
     */
    @Nullable
    public JobAssigneePresenter getModel() {
        return mModel;
    }

    /**
     * Left to the concrete binding; the annotation allows a null argument.
     */
    public abstract void setModel(@Nullable JobAssigneePresenter model);
}
