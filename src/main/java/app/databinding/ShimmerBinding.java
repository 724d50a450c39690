/*
 * Holds final references to four divider views and three ShimmerLayout containers of one layout,
 * with no bindable variable. A subclass locates them and passes them to the constructor, which
 * assigns each one to the same-named field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class ShimmerBinding extends ViewDataBinding  {

    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerFour;
    @NonNull
    public final ShimmerLayout shimmerOne;
    @NonNull
    public final ShimmerLayout shimmerTwo;
    @NonNull
    public final ShimmerLayout shimmerThree;

    /**
     * The dividers share one type and the shimmer layouts another, so argument order alone decides
     * which view each field holds.
     */
    protected ShimmerBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , View dividerOne
            , View dividerTwo
            , View dividerThree
            , View dividerFour
            , ShimmerLayout shimmerOne
            , ShimmerLayout shimmerTwo
            , ShimmerLayout shimmerThree
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.shimmerOne = shimmerOne;
        this.shimmerTwo = shimmerTwo;
        this.shimmerThree = shimmerThree;
    }
}
