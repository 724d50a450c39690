/*
 * Wraps a binding whose only exposed child is a LinearLayout, stored once by the constructor after
 * ViewDataBinding has been initialised.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding3 extends ViewDataBinding {
    public final android.widget.LinearLayout container;

    protected LinearContainerBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
