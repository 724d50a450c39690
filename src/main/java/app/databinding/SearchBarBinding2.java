/*
 * Exposes the views of a search screen as public final fields: an icon, a search input with clear,
 * filter, sort and menu buttons, a list, a divider, an empty-state text and an included progress
 * layout's binding. A concrete subclass supplies them through the protected constructor; five
 * ImageView parameters sit side by side, so their order alone decides which field each one lands
 * in.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBarBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final ImageView filterButton;
    @NonNull
    public final ImageView sortButton;
    @NonNull
    public final ImageView menuButton;
    /**
     * Binding of an included layout, so its views are reached through this object instead of
     * directly.
     */
    @NonNull
    public final ProgressBinding itemBinding;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView emptyText;

    protected SearchBarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, RelativeLayout searchLayout, EditText searchInput,
            ImageView clearButton, ImageView filterButton, ImageView sortButton,
            ImageView menuButton, ProgressBinding itemBinding,
            RecyclerView list, View divider, TextView emptyText) {
        // Base setup first; each argument is then stored in the field of the same name.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.searchLayout = searchLayout;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.filterButton = filterButton;
        this.sortButton = sortButton;
        this.menuButton = menuButton;
        this.itemBinding = itemBinding;
        this.list = list;
        this.divider = divider;
        this.emptyText = emptyText;
    }
}
