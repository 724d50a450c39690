/*
 * Abstract binding holding a RecyclerView, a FrameLayout, a TextView and a divider view, all
 * supplied by a subclass in this constructor's order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerFrameBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextView emptyText;

    /**
     * The divider is typed as a bare View, so callers get only View methods on it.
     */
    @NonNull
    public final View dividerView;

    protected RecyclerFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerList, FrameLayout frameContainer, TextView emptyText,
        View dividerView) {
      // The first three arguments pass unchanged to ViewDataBinding before the views are stored.
      super(_bindingComponent, _root, _localFieldCount);
      this.recyclerList = recyclerList;
      this.frameContainer = frameContainer;
      this.emptyText = emptyText;
      this.dividerView = dividerView;
    }
}
