/*
 * Declares the views of a form card as public final fields: header and footer layouts, several
 * text views, an input field and icons. A subclass constructor assigns them once.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final ImageView actionIcon;
    public final TextView tvEditUserEmailIdError;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout parentLayout;
    public final TextView hintText;
    public final ImageView iconView;
    public final EditText userEmailTv;
    public final TextView labelText;
    public final MaterialCardView wholeUser;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The parameter order differs from the order of the field declarations, and a subclass must
     * pass its casts in this parameter order.
     */
    protected FormBaseBinding(Object component, View view, int localFieldCount,
                              TextView titleText, TextView subtitleText, ConstraintLayout headerLayout,
                              TextView labelText, TextView valueText, ConstraintLayout footerLayout,
                              ImageView iconView, TextView hintText, TextView errorText,
                              EditText inputField, ImageView actionIcon, MaterialCardView formCard) {
        super(component, view, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // Several parameters are stored under other field names: headerLayout in parentLayout,
        // errorText in tvEditUserEmailIdError, inputField in userEmailTv and formCard in
        // wholeUser. Callers must use the field names.
        this.parentLayout = headerLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.hintText = hintText;
        this.tvEditUserEmailIdError = errorText;
        this.userEmailTv = inputField;
        this.actionIcon = actionIcon;
        this.wholeUser = formCard;
    }
}
