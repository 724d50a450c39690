/*
 * Holds an icon ImageView and a label TextView, stored once each in public final fields; the
 * constructor adds nothing beyond forwarding its first three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextRowBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView label;

    protected ImageTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
