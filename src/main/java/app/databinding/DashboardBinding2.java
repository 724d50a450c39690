/*
 * Holds typed references to the views of a dashboard layout, so callers reach each view through a
 * field instead of looking it up by id. A concrete subclass locates the views and passes them to
 * the constructor, which stores each one once in a final field. Beyond what ViewDataBinding
 * provides, the class declares no bound variables and no view logic.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class DashboardBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout bottomBar;
    @NonNull
    public final LinearLayout bottomSheetTabLayout;
    @NonNull
    public final ProgressBar bottomSheetTabProgressBar;
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView companyLogoImage;
    @NonNull
    public final RelativeLayout empty;
    @NonNull
    public final CardView filterCard;
    @NonNull
    public final FrameLayout fullScreenFragmentLayout;
    @NonNull
    public final RelativeLayout fullSheetTabLayout;
    @NonNull
    public final ProgressBar fullSheetTabProgressBar;
    @NonNull
    public final FrameLayout mainLayout;
    @NonNull
    public final ProgressBar middleBottomSheetTabProgressBar;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView titleCompanyName;
    @NonNull
    public final TextView titleCrmName;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters are matched by position, not in field declaration order. The first LinearLayout
     * becomes bottomSheetTabLayout and the first FrameLayout becomes bottomBar. The three
     * ProgressBars fill the bottom-sheet, middle and full-sheet bars in that order. A subclass
     * must therefore pass views in exactly this sequence. The value i goes straight to
     * ViewDataBinding as the number of observed local fields.
     */
    protected DashboardBinding2(Object obj, View view, int i, LinearLayout linearLayout, FrameLayout frameLayout, CardView cardView, ImageView imageView, ProgressBar progressBar, ProgressBar progressBar2, ProgressBar progressBar3, RelativeLayout relativeLayout, CardView cardView2, FrameLayout frameLayout2, RelativeLayout relativeLayout2, FrameLayout frameLayout3, TabLayout tabLayout, TextView textView, TextView textView2, ViewPager viewPager2) {
        super(obj, view, i);
        this.bottomSheetTabLayout = linearLayout;
        this.bottomBar = frameLayout;
        this.card = cardView;
        this.companyLogoImage = imageView;
        this.bottomSheetTabProgressBar = progressBar;
        this.middleBottomSheetTabProgressBar = progressBar2;
        this.fullSheetTabProgressBar = progressBar3;
        this.empty = relativeLayout;
        this.filterCard = cardView2;
        this.fullScreenFragmentLayout = frameLayout2;
        this.fullSheetTabLayout = relativeLayout2;
        this.mainLayout = frameLayout3;
        this.tabs = tabLayout;
        this.titleCompanyName = textView;
        this.titleCrmName = textView2;
        this.viewPager = viewPager2;
    }
}
