/*
 * Holds the views of a job list screen: add button, empty and hint texts, filter and refresh
 * icons, a loading layout with shimmer, title and subtitle, a divider, a footer, the jobs list
 * inside a swipe-to-refresh layout, and the constraint root. It also keeps the
 * BaseJobListViewModel these views show. Setting the view model is left abstract for a subclass,
 * while reading it is done here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.zohoflow.alreTec.viewModel.BaseJobListViewModel;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class JobListFragmentBinding extends ViewDataBinding {

    public final FloatingActionButton addButton;

    public final TextView emptyText;

    public final ImageView filterIcon;

    public final RelativeLayout loadingLayout;

    public final ShimmerLayout shimmerLayout;

    public final TextView titleText;

    public final ImageView refreshIcon;

    public final ConstraintLayout rootLayout;

    public final View divider;

    public final LinearLayout footerLayout;

    public final RecyclerView jobsList;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView subtitleText;

    public final TextView hintText;

    /**
     * Protected, so a subclass implementing setViewModel can store into it directly.
     */
    protected BaseJobListViewModel viewModel;

    /**
     * Every view field is final and set only here; count goes to the base class as the number of
     * observable slots.
     */
    protected JobListFragmentBinding(Object bindingComponent, View view, int count,
                                     FloatingActionButton addButton, TextView emptyText,
                                     ImageView filterIcon, RelativeLayout loadingLayout,
                                     ShimmerLayout shimmerLayout, TextView titleText,
                                     ImageView refreshIcon, ConstraintLayout rootLayout,
                                     View divider, LinearLayout footerLayout, RecyclerView jobsList,
                                     SwipeRefreshLayout refreshLayout, TextView subtitleText,
                                     TextView hintText) {
        super(bindingComponent, view, count);
        this.addButton = addButton;
        this.emptyText = emptyText;
        this.filterIcon = filterIcon;
        this.loadingLayout = loadingLayout;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
        this.refreshIcon = refreshIcon;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.footerLayout = footerLayout;
        this.jobsList = jobsList;
        this.refreshLayout = refreshLayout;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    public abstract void setViewModel(BaseJobListViewModel viewModel);

    /**
     * Returns the stored field as it is, null until something assigns it.
     */
    public BaseJobListViewModel getViewModel() {
        return viewModel;
    }
}
