/*
 * Holds the views of a scrolling screen: a nested scroll view, header and bottom layouts, two
 * icons, a frame and a linear content area, a shimmer layout, a spacer, a wrap-content layout and
 * a footer text. It only stores the references passed in and leaves the binding work to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.WrapContentLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class ScrollContentBinding2 extends ViewDataBinding {

    public final NestedScrollView scrollView;

    public final RelativeLayout headerLayout;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final FrameLayout frameContent;

    public final RelativeLayout bottomLayout;

    public final ShimmerLayout shimmerLayout;

    public final LinearLayout linearContent;

    public final View spacer;

    public final WrapContentLayout wrapLayout;

    public final TextView footerText;

    /**
     * Fields are final and set only here; count goes to the base class as the number of observable
     * slots.
     */
    protected ScrollContentBinding2(Object bindingComponent, View view, int count,
                                    NestedScrollView scrollView, RelativeLayout headerLayout,
                                    ImageView iconOne, ImageView iconTwo, FrameLayout frameContent,
                                    RelativeLayout bottomLayout, ShimmerLayout shimmerLayout,
                                    LinearLayout linearContent, View spacer,
                                    WrapContentLayout wrapLayout, TextView footerText) {
        super(bindingComponent, view, count);
        this.scrollView = scrollView;
        this.headerLayout = headerLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.frameContent = frameContent;
        this.bottomLayout = bottomLayout;
        this.shimmerLayout = shimmerLayout;
        this.linearContent = linearContent;
        this.spacer = spacer;
        this.wrapLayout = wrapLayout;
        this.footerText = footerText;
    }
}
