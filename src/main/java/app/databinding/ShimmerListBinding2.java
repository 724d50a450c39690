/*
 * Exposes fifteen views, among them a FloatingActionButton, a ShimmerLayout, a SwipeRefreshLayout,
 * a RecyclerView, and empty and loading texts. It also holds a JobListViewModel, which subclasses
 * must accept through setViewModel. Each view is stored once in the constructor, and mViewModel is
 * the only field that can change afterwards.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.jobs5.JobListViewModel;

public abstract class ShimmerListBinding2 extends ViewDataBinding {
    /**
     * This class never assigns the field, so it is null unless a subclass stores a model in it.
     */
    protected JobListViewModel mViewModel;

    public abstract void setViewModel(JobListViewModel ViewModel);

    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final android.widget.TextView emptyText;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.ImageView logo;
    public final android.widget.RelativeLayout bottomBar;
    public final io.supercharge.shimmerlayout.ShimmerLayout shimmer;
    public final android.widget.TextView loadingText;
    public final android.widget.ImageView iconImage;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final android.view.View divider;
    public final android.widget.LinearLayout linearList;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    /**
     * The thumbnail parameter is stored in iconImage, and every other parameter keeps its name.
     * Arguments must follow this exact order, since several parameters share a type.
     */
    protected ShimmerListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , android.widget.TextView emptyText
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.ImageView logo
        , android.widget.RelativeLayout bottomBar
        , io.supercharge.shimmerlayout.ShimmerLayout shimmer
        , android.widget.TextView loadingText
        , android.widget.ImageView thumbnail
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , android.view.View divider
        , android.widget.LinearLayout linearList
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.logo = logo;
        this.bottomBar = bottomBar;
        this.shimmer = shimmer;
        this.loadingText = loadingText;
        this.iconImage = thumbnail;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.linearList = linearList;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
