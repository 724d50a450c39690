/*
 * Exposes the root, icon and label views of a single card item as public final fields; a concrete
 * subclass finds the views and supplies them through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout root, ImageView icon,
            TextView label) {
        // Base setup comes first; the three views are then stored unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.icon = icon;
        this.label = label;
    }
}
