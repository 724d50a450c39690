/*
 * Holds the views of a searchable bottom sheet: a shimmer layout, two icons, a constraint root,
 * the bottom sheet layout, a list, a SearchView, title and subtitle texts and a divider. It only
 * stores the references it is given for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class SearchSheetBinding extends ViewDataBinding {

    public final ShimmerLayout shimmerLayout;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final ConstraintLayout rootLayout;

    public final BottomSheetLayout bottomSheet;

    public final RecyclerView recyclerView;

    public final SearchView searchView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final View divider;

    /**
     * Fields are final and set only here; count goes to the base class as the number of observable
     * slots.
     */
    protected SearchSheetBinding(Object bindingComponent, View view, int count,
                                 ShimmerLayout shimmerLayout, ImageView iconLeft, ImageView iconRight,
                                 ConstraintLayout rootLayout, BottomSheetLayout bottomSheet,
                                 RecyclerView recyclerView, SearchView searchView,
                                 TextView titleView, TextView subtitleView, View divider) {
        super(bindingComponent, view, count);
        this.shimmerLayout = shimmerLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.rootLayout = rootLayout;
        this.bottomSheet = bottomSheet;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
    }
}
