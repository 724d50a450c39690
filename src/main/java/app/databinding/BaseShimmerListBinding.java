/*
 * Defines the shape of a list-screen binding: an icon, a title, a shimmer placeholder, a
 * RecyclerView and a SwipeRefreshLayout inside a RelativeLayout container. All views are final
 * fields fixed by the constructor, and subclasses bind a NotificationListPresenter through
 * setViewModel, keeping it in the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

import app.notification.NotificationListPresenter;

public abstract class BaseShimmerListBinding extends ViewDataBinding {
    public final ImageView mIcon;
    public final RelativeLayout mContainer;
    public final TextView mTitle;
    public final ShimmerLayout mShimmerLayout;

    protected NotificationListPresenter viewModel;

    public final RecyclerView mRecyclerView;
    public final SwipeRefreshLayout mRefreshLayout;

    /**
     * Passes the component, the root view and the observed-field count to ViewDataBinding, then
     * stores each view reference. The fields are final, so a binding instance keeps the same views
     * for its whole life.
     */
    protected BaseShimmerListBinding(final Object o, final View view, final int n, final ImageView mIcon, final RelativeLayout mContainer, final TextView mTitle, final ShimmerLayout mShimmerLayout, final RecyclerView mRecyclerView, final SwipeRefreshLayout mRefreshLayout) {
        super(o, view, n);
        this.mIcon = mIcon;
        this.mContainer = mContainer;
        this.mTitle = mTitle;
        this.mShimmerLayout = mShimmerLayout;
        this.mRecyclerView = mRecyclerView;
        this.mRefreshLayout = mRefreshLayout;
    }

    public abstract void setViewModel(final NotificationListPresenter viewModel);
}
