/*
 * Base binding for a layout with a header, a RecyclerView and two nested bindings (ProgressBinding
 * and InputFieldBinding). It also holds a ServiceSearchPresenter, which subclasses must accept
 * through setViewModel. The views are fixed at construction, so mViewModel is the only field that
 * can change later.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.portal3.ServiceSearchPresenter;

public abstract class MainContentBinding extends ViewDataBinding {
    /**
     * This class never assigns the field, so it stays null unless a subclass stores a presenter in
     * it.
     */
    protected ServiceSearchPresenter mViewModel;

    public abstract void setViewModel(ServiceSearchPresenter ViewModel);

    public final android.widget.ImageView icon;
    public final android.widget.RelativeLayout header;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView chevron;
    public final android.widget.RelativeLayout emptySearchScreen;
    public final app.databinding.ProgressBinding searchBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.view.View divider;
    public final InputFieldBinding headerView;

    /**
     * The detailsLayout parameter is stored in the emptySearchScreen field. Every other parameter
     * is stored under its own name, and arguments must keep this order.
     */
    protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.RelativeLayout header
        , android.widget.TextView titleText
        , android.widget.ImageView chevron
        , android.widget.RelativeLayout detailsLayout
        , app.databinding.ProgressBinding searchBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.view.View divider
        , InputFieldBinding headerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.header = header;
        this.titleText = titleText;
        this.chevron = chevron;
        this.emptySearchScreen = detailsLayout;
        this.searchBar = searchBar;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.headerView = headerView;
    }

}
