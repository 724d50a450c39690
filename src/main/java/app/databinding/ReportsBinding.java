/*
 * Holds final references to a layout's left and right images, top and bottom containers, title,
 * divider, RecyclerView and SwipeRefreshLayout, plus a bindable FilterListPresenter. A subclass
 * supplies the views once in the constructor and implements setViewModel to store the presenter
 * and request a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.report.FilterListPresenter;

public abstract class ReportsBinding extends ViewDataBinding  {

    /**
     * Written only through setViewModel and read on each binding pass; null is allowed.
     */
    @Bindable
    protected FilterListPresenter mViewModel;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final RelativeLayout layoutTop;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final RelativeLayout layoutBottom;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RecyclerView reportsList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Each argument goes to the same-named field. imageLeft and imageRight share a type, as do
     * layoutTop and layoutBottom, so their order must match.
     */
    protected ReportsBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , ImageView imageLeft
            , RelativeLayout layoutTop
            , TextView titleText
            , ImageView imageRight
            , RelativeLayout layoutBottom
            , View dividerView
            , RecyclerView reportsList
            , SwipeRefreshLayout refreshLayout
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.imageLeft = imageLeft;
        this.layoutTop = layoutTop;
        this.titleText = titleText;
        this.imageRight = imageRight;
        this.layoutBottom = layoutBottom;
        this.dividerView = dividerView;
        this.reportsList = reportsList;
        this.refreshLayout = refreshLayout;
    }
    public abstract void setViewModel(@Nullable FilterListPresenter viewModel);

}
