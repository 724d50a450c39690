/*
 * Abstract binding base that stores the views of an info row: two icons in an icon container,
 * label and value texts, a container LinearLayout, a divider and a ConstraintLayout root. It has
 * no model variable, so it only gives subclasses and callers typed access to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseItemInfoBinding extends ViewDataBinding {
    public final ImageView secondIcon;
    public final ImageView userMoreIcon;
    public final LinearLayout containerLayout;
    public final FrameLayout iconContainer;
    public final ImageView firstIcon;
    public final View includeDivider;
    public final ConstraintLayout rootLayout;
    public final TextView labelText;
    public final TextView valueText;

    /**
     * Several arguments fill fields of other names: actionIcon2 goes to secondIcon, closeIcon2 to
     * userMoreIcon, subtitleText2 to labelText, titleText2 to valueText and iconImage2 to
     * firstIcon.
     */
    protected BaseItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView actionIcon2, ImageView closeIcon2, LinearLayout containerLayout2, TextView subtitleText2, TextView titleText2, FrameLayout iconContainer2, ConstraintLayout rootLayout2, ImageView iconImage2, View includeDivider2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondIcon = actionIcon2;
        this.userMoreIcon = closeIcon2;
        this.containerLayout = containerLayout2;
        this.labelText = subtitleText2;
        this.valueText = titleText2;
        this.iconContainer = iconContainer2;
        this.rootLayout = rootLayout2;
        this.firstIcon = iconImage2;
        this.includeDivider = includeDivider2;
    }
}
