/*
 * Holds an icon view and a text view for a subclass to supply; the constructor passes the
 * component, root and local field count to ViewDataBinding, then stores both views as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A badge: an icon and a label.
 */
public abstract class MediumLabelBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView mediumLabelIcon;
    @NonNull
    public final TextView label;

    protected MediumLabelBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView mediumLabelIcon
            , TextView label
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediumLabelIcon = mediumLabelIcon;
        this.label = label;
    }
}
