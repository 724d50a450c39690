/*
 * Holds a ShimmerLayout and one placeholder view for a subclass to supply; the constructor
 * forwards component, root and field count to ViewDataBinding and stores both views unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * A shimmer row around one placeholder view.
 */
public abstract class ShimmerBinding2 extends ViewDataBinding {
    @NonNull
    public final ShimmerLayout shimmerLayout;
    @NonNull
    public final View shimmerPlaceholder;

    protected ShimmerBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ShimmerLayout shimmerLayout
            , View shimmerPlaceholder
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerLayout = shimmerLayout;
        this.shimmerPlaceholder = shimmerPlaceholder;
    }
}
