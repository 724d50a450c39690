/*
 * Holds a divider and a title text view shared by rows such as EmptyStateBinding2, which passes
 * them in from its mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitledRowBinding extends ViewDataBinding {

    public final View divider;
    public final TextView titleText;

    protected TitledRowBinding(Object bindingComponent, View view, int count,
                               View divider, TextView titleText) {
        super(bindingComponent, view, count);
        this.divider = divider;
        this.titleText = titleText;
    }
}
