/*
 * Holds direct references to the views of a sheet layout with a close icon, drag handle, list and
 * empty-state text, so callers reach them without lookups. A concrete subclass maps the inflated
 * views and passes them to the protected constructor, which stores each in its field of the same
 * name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;

public abstract class BottomSheetBinding4 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView dragHandle;
    @NonNull
    public final BottomSheetLayout sheet;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView emptyText;

    protected BottomSheetBinding4(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout root, ImageView closeIcon,
            ImageView dragHandle, BottomSheetLayout sheet,
            RecyclerView list, TextView emptyText) {
        // Hands the binding component, root view and count of observable slots to ViewDataBinding
        // before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.closeIcon = closeIcon;
        this.dragHandle = dragHandle;
        this.sheet = sheet;
        this.list = list;
        this.emptyText = emptyText;
    }
}
