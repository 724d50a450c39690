/*
 * Abstract binding base for a job list screen. It holds the header, the refreshable RecyclerView,
 * the shimmer placeholder, the empty-state views, the footer texts and the add-jobs button. It
 * also keeps a BaseJobListViewModel in the protected model field. Concrete subclasses supply
 * setModel, through which the view model reaches the layout; this class only assigns the final
 * view fields.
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

public abstract class BaseJobListBinding extends ViewDataBinding {
    public final FloatingActionButton addJobsButton;
    public final TextView countText;
    public final RelativeLayout emptyContainer;
    public final ImageView emptyIcon;
    public final TextView emptyText;
    public final ImageView filterButton;
    public final TextView footerText;
    public final RecyclerView jobListRecyclerView;
    public final LinearLayout listContainer;
    /**
     * Protected so a subclass can read the current view model while binding; it stays null until
     * something assigns it, since the constructor leaves it untouched.
     */
    protected BaseJobListViewModel model;
    public final ConstraintLayout newUiParent;
    public final View overlayView;
    public final RelativeLayout parentLayout;
    public final ImageView refreshButton;
    public final SwipeRefreshLayout refreshLayout;
    public final View shadow1;
    public final ShimmerLayout shimmerLayout;
    public final TextView titleText;
    public final TextView totalText;

    /**
     * Abstract, so how and when the views refresh after a new view model is left to the
     * implementation.
     */
    public abstract void setModel(BaseJobListViewModel baseJobListViewModel);

    /**
     * Eighteen views arrive in an order that differs from the field declarations, so a subclass
     * must match this parameter list exactly. The parameter shadow12 fills the shadow1 field.
     */
    protected BaseJobListBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton addJobsButton2, View overlayView2, ImageView emptyIcon2, RelativeLayout emptyContainer2, TextView countText2, ShimmerLayout shimmerLayout2, TextView emptyText2, ImageView filterButton2, ConstraintLayout newUiParent2, View shadow12, LinearLayout listContainer2, RecyclerView jobListRecyclerView2, ImageView refreshButton2, RelativeLayout parentLayout2, SwipeRefreshLayout refreshLayout2, TextView footerText2, TextView titleText2, TextView totalText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addJobsButton = addJobsButton2;
        this.overlayView = overlayView2;
        this.emptyIcon = emptyIcon2;
        this.emptyContainer = emptyContainer2;
        this.countText = countText2;
        this.shimmerLayout = shimmerLayout2;
        this.emptyText = emptyText2;
        this.filterButton = filterButton2;
        this.newUiParent = newUiParent2;
        this.shadow1 = shadow12;
        this.listContainer = listContainer2;
        this.jobListRecyclerView = jobListRecyclerView2;
        this.refreshButton = refreshButton2;
        this.parentLayout = parentLayout2;
        this.refreshLayout = refreshLayout2;
        this.footerText = footerText2;
        this.titleText = titleText2;
        this.totalText = totalText2;
    }
}
