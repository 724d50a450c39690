/*
 * Declares the views of a list screen as public final fields set once by a subclass: a toolbar row
 * with icons, a recycler view, an empty-state layout with its text, an overlay view and an
 * included progress layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final RelativeLayout toolbarLayout;
    public final ImageView menuIcon;
    public final ImageView closeIcon;
    public final RecyclerView recycler;
    /**
     * Holds a ProgressBinding object rather than a View, so that layout's views are reached
     * through this object.
     */
    public final ProgressBinding progress;
    public final RelativeLayout emptyLayout;
    public final View overlay;
    public final TextView emptyText;

    /**
     * Arguments are matched by position, so a subclass must pass the toolbar icons, recycler,
     * progress, empty layout, overlay and text in this order.
     */
    protected ListBaseBinding(Object component, View view, int localFieldCount,
                              ImageView backIcon, RelativeLayout toolbarLayout, ImageView menuIcon,
                              ImageView closeIcon, RecyclerView recycler, ProgressBinding progress,
                              RelativeLayout emptyLayout, View overlay, TextView emptyText) {
        super(component, view, localFieldCount);
        this.backIcon = backIcon;
        this.toolbarLayout = toolbarLayout;
        this.menuIcon = menuIcon;
        this.closeIcon = closeIcon;
        this.recycler = recycler;
        this.progress = progress;
        this.emptyLayout = emptyLayout;
        this.overlay = overlay;
        this.emptyText = emptyText;
    }
}
