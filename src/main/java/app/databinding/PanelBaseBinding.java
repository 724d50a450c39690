/*
 * Holds the views of a panel, an avatar image, a caption and a separator inside a constraint
 * layout, as public final fields set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PanelBaseBinding extends ViewDataBinding {
    public final TextView caption;
    public final ImageView avatar;
    public final ConstraintLayout panel;
    public final View separator;

    /**
     * Arguments are matched by position: avatar, panel, separator, caption.
     */
    protected PanelBaseBinding(Object component, View view, int localFieldCount,
                               ImageView avatar, ConstraintLayout panel, View separator, TextView caption) {
        super(component, view, localFieldCount);
        this.avatar = avatar;
        this.panel = panel;
        this.separator = separator;
        this.caption = caption;
    }
}
