/*
 * Base binding for a layout with a list, two icons, a toolbar, a divider and title and subtitle
 * texts; SheetToolbarBinding fills it from mapped views and adds the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarListBinding3 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final View divider;
    /**
     * SheetToolbarBinding applies its title font to this view during binding.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected ToolbarListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, ImageView iconLeft, ImageView iconRight,
            MaterialToolbar toolbar, View divider, TextView titleText, TextView subtitleText) {
        // The observable-slot count is passed straight through; SheetToolbarBinding passes zero
        // because it watches no observable.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.toolbar = toolbar;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
