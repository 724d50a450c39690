/*
 * Holds the views of a pull-to-refresh list screen: a header with title, back icon and divider, a
 * content layout with the RecyclerView inside a SwipeRefreshLayout, and an empty-state layout with
 * its icon. The constructor fixes the nine references; the presenter arrives through setViewModel,
 * which subclasses implement, and is kept in the protected viewModel field that getViewModel
 * returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.portal3.PortalListPresenter;

public abstract class RefreshListBinding extends ViewDataBinding {

    public final ImageView icon;

    public final RelativeLayout emptyState;

    public final TextView titleText;

    public final ImageView backIcon;

    public final RelativeLayout headerLayout;

    public final ConstraintLayout contentLayout;

    public final RecyclerView list;

    public final SwipeRefreshLayout refreshLayout;

    public final View divider;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , RelativeLayout emptyState
        , TextView titleText
        , ImageView backIcon
        , RelativeLayout headerLayout
        , ConstraintLayout contentLayout
        , RecyclerView list
        , SwipeRefreshLayout refreshLayout
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.emptyState = emptyState;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.divider = divider;
    }
    /**
     * Subclasses decide how the presenter is stored and which views rebind when it changes.
     */
    public abstract void setViewModel(PortalListPresenter viewModel);

    protected PortalListPresenter viewModel;

    /**
     * Returns null until a subclass has stored a presenter in viewModel.
     */
    public PortalListPresenter getViewModel() {
        return viewModel;
    }
}
