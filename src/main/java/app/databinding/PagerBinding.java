/*
 * Holds the header, footer and overlay frames and the ViewPager between them for a subclass to
 * supply; the constructor passes component, root and field count to ViewDataBinding and stores the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * A view pager between a header and a footer, with an overlay frame.
 */
public abstract class PagerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout pagerFooter;
    @NonNull
    public final FrameLayout pagerHeader;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final FrameLayout pagerOverlay;

    /**
     * Parameters are matched by position and three share the FrameLayout type, so a caller that
     * swaps them still compiles but binds the wrong frame.
     */
    protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout pagerFooter
            , FrameLayout pagerHeader
            , ViewPager viewPager
            , FrameLayout pagerOverlay
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerFooter = pagerFooter;
        this.pagerHeader = pagerHeader;
        this.viewPager = viewPager;
        this.pagerOverlay = pagerOverlay;
    }
}
