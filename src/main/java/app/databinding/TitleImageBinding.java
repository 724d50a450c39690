/*
 * Holds the icon and title views of a title row. MediumTitleBinding passes them in from its
 * bindings array, and they are fixed once the constructor returns.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleImageBinding extends ViewDataBinding {
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;

    protected TitleImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

}
