/*
 * Holds typed references to a user list row: a rounded bordered avatar, a status icon, an info
 * container, a separator, a status wrapper, texts for last seen, name, job title and avatar
 * initials, and a badge container. The constructor stores views a subclass passes in, following
 * the signature's order rather than the field declarations.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.WrapContentLayout;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public abstract class UserItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout badgeContaainer;
    @NonNull
    public final RoundedBorderedImageView image;
    @NonNull
    public final LinearLayout info;
    @NonNull
    public final TextView initialImageText;
    @NonNull
    public final TextView jobTitle;
    @NonNull
    public final TextView lastSeen;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final View separator;
    @NonNull
    public final WrapContentLayout statusWrapper;
    @NonNull
    public final ImageView statusicon;

    /**
     * Order is avatar, status icon, info, separator, status wrapper, then the last-seen, primary,
     * job-title and initials texts, then the badge container. The four TextViews are assigned in
     * that exact order, so swapping arguments silently mislabels texts.
     */
    protected UserItemBinding(Object obj, View view, int i, RoundedBorderedImageView roundedBorderedImageView, ImageView imageView, LinearLayout linearLayout, View view2, WrapContentLayout wrapContentLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, FrameLayout frameLayout) {
        super(obj, view, i);
        this.image = roundedBorderedImageView;
        this.statusicon = imageView;
        this.info = linearLayout;
        this.separator = view2;
        this.statusWrapper = wrapContentLayout;
        this.lastSeen = textView;
        this.primaryText = textView2;
        this.jobTitle = textView3;
        this.initialImageText = textView4;
        this.badgeContaainer = frameLayout;
    }
}
