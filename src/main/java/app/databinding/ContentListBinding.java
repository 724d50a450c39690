/*
 * Exposes the views of a list screen, including the binding of an included input-field layout, as
 * public final fields filled once by a concrete subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout emptyScreen;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView list;
    /**
     * Nested binding of an included layout; its own views are reached through this object rather
     * than through fields here.
     */
    @NonNull
    public final InputFieldBinding emptyState;

    protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, RelativeLayout headerLayout, TextView titleText, RecyclerView list,
            InputFieldBinding emptyState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        // The headerLayout argument is the one stored in emptyScreen, so callers pass that
        // RelativeLayout in this position.
        this.emptyScreen = headerLayout;
        this.titleText = titleText;
        this.list = list;
        this.emptyState = emptyState;
    }
}
