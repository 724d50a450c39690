/*
 * Base for an item that shows a title, an icon, a divider and a nested recycler view inside a
 * relative layout, together with a presenter supplied through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.BasePresenter;

public abstract class ListItemBaseBinding extends ViewDataBinding {
    /**
     * Protected so subclasses can read it; because setItem is abstract, each subclass decides how
     * the presenter is stored and when views are refreshed from it.
     */
    protected BasePresenter mItem;
    public final View divider;
    public final ImageView icon;
    public final RelativeLayout container;
    public final RecyclerView list;
    public final TextView title;

    public abstract void setItem(BasePresenter item);

    protected ListItemBaseBinding(Object component, View view, int localFieldCount,
                                  RecyclerView list, ImageView icon, RelativeLayout container, View divider,
                                  TextView title) {
        super(component, view, localFieldCount);
        this.list = list;
        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.title = title;
    }
}
