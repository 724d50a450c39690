/*
 * Holds a single Toolbar as a public final field, set once by a subclass constructor after the
 * component, root view and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    protected ToolbarBaseBinding(Object component, View view, int localFieldCount, Toolbar toolbar) {
        super(component, view, localFieldCount);
        this.toolbar = toolbar;
    }
}
