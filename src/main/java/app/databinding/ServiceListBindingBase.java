/*
 * Holds the service list's views and a bindable presenter for a subclass. The constructor passes
 * the component, root and field count to ViewDataBinding and stores the nine views as given.
 * setViewModel is left to the subclass, which decides how the presenter reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.portal3.PortalListPresenter;

/**
 * The service list: a refresh layout around the content, its title, header and footer with their icons, the list and a divider.
 */
public abstract class ServiceListBindingBase extends ViewDataBinding {

    @Bindable
    protected PortalListPresenter viewModel;
    @NonNull
    public final ImageView serviceListFooterIcon;
    @NonNull
    public final RelativeLayout serviceListFooterContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView serviceListHeaderIcon;
    @NonNull
    public final RelativeLayout serviceListHeaderContainer;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView serviceListRecycler;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final View serviceListDivider;

    /**
     * Parameter order differs from field order and arguments are matched by position. Two
     * ImageView icons and two RelativeLayout containers share types, so swapping footer and header
     * arguments compiles yet wires the wrong row.
     */
    protected ServiceListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView serviceListFooterIcon
            , RelativeLayout serviceListFooterContainer
            , TextView titleText
            , ImageView serviceListHeaderIcon
            , RelativeLayout serviceListHeaderContainer
            , ConstraintLayout contentLayout
            , RecyclerView serviceListRecycler
            , SwipeRefreshLayout refreshLayout
            , View serviceListDivider
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.serviceListFooterIcon = serviceListFooterIcon;
        this.serviceListFooterContainer = serviceListFooterContainer;
        this.titleText = titleText;
        this.serviceListHeaderIcon = serviceListHeaderIcon;
        this.serviceListHeaderContainer = serviceListHeaderContainer;
        this.contentLayout = contentLayout;
        this.serviceListRecycler = serviceListRecycler;
        this.refreshLayout = refreshLayout;
        this.serviceListDivider = serviceListDivider;
    }

    /**
     * Null is allowed, per the annotation; what a null presenter does to the views depends on the
     * subclass.
     */
    public abstract void setViewModel(@Nullable PortalListPresenter viewModel);
}
