/*
 * Holds typed references to the views of a reports screen: a toolbar with start and end icons and
 * a divider, a title text, a list, a shimmer placeholder and a no-results text. The constructor
 * stores views that a subclass has already located. iconEnd, iconStart and divider carry no
 * @NonNull marker, unlike the other fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class ReportsActivityBinding extends ViewDataBinding {

    public final ImageView iconEnd;

    public final ImageView iconStart;

    public final View divider;

    @NonNull
    public final RecyclerView reportsList;
    @NonNull
    public final ShimmerLayout shimmerLayout;
    @NonNull
    public final TextView tvNoResultsFound;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Views arrive in this order: list, end icon, start icon, toolbar, divider, shimmer, title,
     * no-results text. That order differs from the field declarations, so callers must follow the
     * signature.
     */
    protected ReportsActivityBinding(Object obj, View view, int i, RecyclerView recyclerView, ImageView imageView, ImageView imageView2, MaterialToolbar materialToolbar, View view2, ShimmerLayout shimmerLayout2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.reportsList = recyclerView;
        this.iconEnd = imageView;
        this.iconStart = imageView2;
        this.toolbar = materialToolbar;
        this.divider = view2;
        this.shimmerLayout = shimmerLayout2;
        this.titleText = textView;
        this.tvNoResultsFound = textView2;
    }
}
