/*
 * Abstract binding base for a list section: a RecyclerView, a nested ShimmerBinding for the
 * loading placeholder, a FrameLayout loader, dividers, a shadow, an overlay, an icon and four
 * texts. It has no model variable and only stores the views it receives as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListBinding extends ViewDataBinding {
    public final View bottomDivider;
    public final FrameLayout updateLoader;
    public final View includeDivider;
    /**
     * Typed as a binding rather than a View, so the included layout's own views are reached
     * through it.
     */
    public final ShimmerBinding includedItem;
    public final TextView actionText;
    public final TextView subtitleText;
    public final TextView noFileAttachedText;
    public final View overlayView;
    public final ImageView iconView;
    public final RecyclerView draftFieldsHolder;
    public final TextView timeText;
    public final View viewShadow;

    /**
     * Constructor names differ from the fields: recyclerView2 becomes draftFieldsHolder,
     * frameContainer2 becomes updateLoader, plusIcon2 becomes iconView, labelText2 becomes
     * subtitleText and infoText2 becomes actionText.
     */
    protected BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView2, View includeDivider2, ShimmerBinding includedItem2, FrameLayout frameContainer2, View viewShadow2, ImageView plusIcon2, View overlayView2, TextView labelText2, TextView noFileAttachedText2, TextView timeText2, TextView infoText2, View bottomDivider2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.draftFieldsHolder = recyclerView2;
        this.includeDivider = includeDivider2;
        this.includedItem = includedItem2;
        this.updateLoader = frameContainer2;
        this.viewShadow = viewShadow2;
        this.iconView = plusIcon2;
        this.overlayView = overlayView2;
        this.subtitleText = labelText2;
        this.noFileAttachedText = noFileAttachedText2;
        this.timeText = timeText2;
        this.actionText = infoText2;
        this.bottomDivider = bottomDivider2;
    }
}
