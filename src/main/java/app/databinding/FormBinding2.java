/*
 * Holds public references to the ten child views of a form layout. The constructor sets them once
 * and they never change; EditFormBinding supplies them from its resolved bindings array.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FormBinding2 extends ViewDataBinding {
    public final android.widget.ImageView icon;
    public final android.widget.GridLayout grid;
    public final android.widget.TextView label;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.EditText input;
    public final android.widget.TextView hint;
    public final android.view.View divider;
    public final android.widget.ImageView startIcon;
    public final android.widget.ImageView endIcon;
    public final android.widget.TextView caption;

    /**
     * Passes the binding component, root and local field count to ViewDataBinding, then stores
     * each view argument in the field of the same name. Callers must pass the views in exactly
     * this order: several parameters share a type, so a swapped pair still compiles.
     */
    protected FormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.GridLayout grid
        , android.widget.TextView label
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.EditText input
        , android.widget.TextView hint
        , android.view.View divider
        , android.widget.ImageView startIcon
        , android.widget.ImageView endIcon
        , android.widget.TextView caption
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.grid = grid;
        this.label = label;
        this.container = container;
        this.input = input;
        this.hint = hint;
        this.divider = divider;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.caption = caption;
    }

}
