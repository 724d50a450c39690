/*
 * Keeps final references to an icon, a ConstraintLayout and a label, assigned once in the
 * constructor after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding3 extends ViewDataBinding {
    public final android.widget.ImageView icon;
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    public final android.widget.TextView label;

    /**
     * Each view is stored exactly as passed, and none is checked for null.
     */
    protected IconTextBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , androidx.constraintlayout.widget.ConstraintLayout layout
        , android.widget.TextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.layout = layout;
        this.label = label;
    }

}
