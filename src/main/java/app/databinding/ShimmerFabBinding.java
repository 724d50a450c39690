/*
 * Holds final references to a layout's ShimmerLayout, title, FloatingActionButton,
 * SwipeRefreshLayout, RecyclerView and empty-state view. It declares no bindable variable, so a
 * subclass only finds the six views and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class ShimmerFabBinding extends ViewDataBinding  {

    @NonNull
    public final ShimmerLayout shimmerContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final View emptyView;

    /**
     * Each argument goes unchanged to the field of the same name, and _localFieldCount goes to the
     * base class as the count of observable slots.
     */
    protected ShimmerFabBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , ShimmerLayout shimmerContainer
            , TextView titleText
            , FloatingActionButton addButton
            , SwipeRefreshLayout refreshLayout
            , RecyclerView itemList
            , View emptyView
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.shimmerContainer = shimmerContainer;
        this.titleText = titleText;
        this.addButton = addButton;
        this.refreshLayout = refreshLayout;
        this.itemList = itemList;
        this.emptyView = emptyView;
    }
}
