/*
 * Holds the one text view of a single-text row, passed in by a concrete binding through the
 * protected constructor and kept in a final public field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A row that is a single text view.
 */
public abstract class AbstractTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
