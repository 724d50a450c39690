/*
 * Holds two text views for a subclass to supply, passing component, root and field count to
 * ViewDataBinding; both share a type, so swapping the arguments compiles but switches the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Two labels side by side.
 */
public abstract class TextPairBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;

    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView firstLabel
            , TextView secondLabel
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
