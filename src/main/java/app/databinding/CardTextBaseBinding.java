/*
 * Declares the views of a card layout, the card itself and six text views, as public final fields.
 * A subclass constructor sets them once, passing them after the data binding component, root view
 * and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBaseBinding extends ViewDataBinding {
    public final CardView card;
    public final TextView dateText;
    public final TextView emailText;
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView roleText;
    public final TextView statusText;

    /**
     * The card comes last in the parameter list but is stored like the rest, so a subclass must
     * pass the casts in exactly this order.
     */
    protected CardTextBaseBinding(Object component, View view, int localFieldCount,
                                  TextView dateText, TextView emailText, TextView nameText,
                                  TextView phoneText, TextView roleText, TextView statusText, CardView card) {
        super(component, view, localFieldCount);
        this.dateText = dateText;
        this.emailText = emailText;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.roleText = roleText;
        this.statusText = statusText;
        this.card = card;
    }
}
