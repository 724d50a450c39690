/*
 * Holds typed references to the views of one inflated data-binding layout, so callers use fields
 * instead of looking views up by id. A concrete subclass finds each view and passes it to the
 * constructor, which stores it in a public final field. Three of the fields are nested bindings
 * for included layouts. The two protected variables are written only by the subclass through the
 * abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zoho.zohoflow.component.JobDetailHorizontalScrollView;
import com.zoho.zohoflow.component.WrapContentLayout;
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

import app.notification5.JobDetailPermissions;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class JobDetailBinding4 extends ViewDataBinding {
   public final CardView headerCard;

   public final AppBarLayout appBar;

   public final ConstraintLayout contentLayout2;

   public final CollapsingToolbarLayout collapsingToolbar;

   public final ImageView shareIcon;

   public final ImageView backIcon;

   public final RelativeLayout topLayout;

   public final View topDivider;

   public final LinearLayout detailsLayout;

   public final JobDetailHorizontalScrollView horizontalScroll;

   public final ImageView statusIcon;

   public final ImageView editIcon;

   public final ImageView deleteIcon;

   public final ImageView copyIcon;

   public final ImageView refreshIcon;

   public final ImageView moreIcon;

   public final ImageView expandIcon;

   public final ImageView collapseIcon;

   /**
    * Nested binding for an included layout, as are the next two fields; the included layout's
    * inner views are reached through these objects rather than as fields here.
    */
   public final JobDetailBinding includeHeader;

   public final JobDetailBinding2 includeBody;

   public final JobDetailBinding6 includeFooter;

   public final View sectionDivider;

   public final FrameLayout firstFrame;

   public final FrameLayout secondFrame;

   public final FrameLayout thirdFrame;

   public final View bottomDivider;

   public final RelativeLayout footerLayout;

   public final LinearLayout row1Layout;

   public final LinearLayout row2Layout;

   public final LinearLayout row3Layout;

   public final LinearLayout row4Layout;

   public final WrapContentLayout wrapLayout;

   public final CoordinatorLayout coordinatorLayout;

   public final TabLayout tabLayout;

   public final RelativeLayout emptyLayout;

   /**
    * The three ShimmerLayout fields and the five placeholder views are plain references; nothing
    * in this class starts or stops any animation on them.
    */
   public final ShimmerLayout shimmerOne;

   public final ShimmerLayout shimmerTwo;

   public final ShimmerLayout shimmerThree;

   public final View placeholderOne;

   public final View placeholderTwo;

   public final View placeholderThree;

   public final View placeholderFour;

   public final View placeholderFive;

   public final LinearLayout valuesLayout;

   public final View separatorView;

   public final LinearLayout labelsLayout;

   public final TextView titleText3;

   public final TextView subtitleText;

   public final View leftDivider;

   public final View rightDivider;

   public final LinearLayout footerRow;

   public final TextView dateText;

   public final TextView ownerText;

   public final TextView statusText;

   public final TextView amountText;

   public final TextView typeText;

   public final TextView categoryText;

   public final TextView createdText;

   public final TextView updatedText;

   public final TextView notesText;

   public final TextView idText;

   /**
    * Stored by the concrete subclass's setClickHandler; this base class never reads it.
    */
   protected JobDetailPermissions clickHandler;

   /**
    * Stored by the concrete subclass's setViewModel; like clickHandler, it stays null until that
    * setter is called.
    */
   protected JobDetailViewModel jobDetailViewModel;

   /**
    * _localFieldCount tells ViewDataBinding how many observable objects this binding may track.
    * Every other argument is one view from the inflated tree and is stored unchanged, with no null
    * check.
    */
   protected JobDetailBinding4(Object _bindingComponent, View _root, int _localFieldCount,
       CardView headerCard, AppBarLayout appBar, ConstraintLayout contentLayout2,
       CollapsingToolbarLayout collapsingToolbar, ImageView shareIcon, ImageView backIcon,
       RelativeLayout topLayout, View topDivider, LinearLayout detailsLayout,
       JobDetailHorizontalScrollView horizontalScroll, ImageView statusIcon, ImageView editIcon,
       ImageView deleteIcon, ImageView copyIcon, ImageView refreshIcon, ImageView moreIcon,
       ImageView expandIcon, ImageView collapseIcon, JobDetailBinding includeHeader,
       JobDetailBinding2 includeBody, JobDetailBinding6 includeFooter, View sectionDivider,
       FrameLayout firstFrame, FrameLayout secondFrame, FrameLayout thirdFrame, View bottomDivider,
       RelativeLayout footerLayout, LinearLayout row1Layout, LinearLayout row2Layout,
       LinearLayout row3Layout, LinearLayout row4Layout, WrapContentLayout wrapLayout,
       CoordinatorLayout coordinatorLayout, TabLayout tabLayout, RelativeLayout emptyLayout,
       ShimmerLayout shimmerOne, ShimmerLayout shimmerTwo, ShimmerLayout shimmerThree,
       View placeholderOne, View placeholderTwo, View placeholderThree, View placeholderFour,
       View placeholderFive, LinearLayout valuesLayout, View separatorView, LinearLayout labelsLayout,
       TextView titleText3, TextView subtitleText, View leftDivider, View rightDivider,
       LinearLayout footerRow, TextView dateText, TextView ownerText, TextView statusText,
       TextView amountText, TextView typeText, TextView categoryText, TextView createdText,
       TextView updatedText, TextView notesText, TextView idText) {
      // Java requires the super call first; ViewDataBinding records the binding component, the
      // root view and the local field count here, before any view field is assigned.
      super(_bindingComponent, _root, _localFieldCount);
      // Fields are filled by position. Many neighbouring parameters share a type, such as the
      // eight ImageView icons and the ten TextViews at the end, so a subclass that passes them out
      // of order still compiles but wires the wrong views.
      this.headerCard = headerCard;
      this.appBar = appBar;
      this.contentLayout2 = contentLayout2;
      this.collapsingToolbar = collapsingToolbar;
      this.shareIcon = shareIcon;
      this.backIcon = backIcon;
      this.topLayout = topLayout;
      this.topDivider = topDivider;
      this.detailsLayout = detailsLayout;
      this.horizontalScroll = horizontalScroll;
      this.statusIcon = statusIcon;
      this.editIcon = editIcon;
      this.deleteIcon = deleteIcon;
      this.copyIcon = copyIcon;
      this.refreshIcon = refreshIcon;
      this.moreIcon = moreIcon;
      this.expandIcon = expandIcon;
      this.collapseIcon = collapseIcon;
      this.includeHeader = includeHeader;
      this.includeBody = includeBody;
      this.includeFooter = includeFooter;
      this.sectionDivider = sectionDivider;
      this.firstFrame = firstFrame;
      this.secondFrame = secondFrame;
      this.thirdFrame = thirdFrame;
      this.bottomDivider = bottomDivider;
      this.footerLayout = footerLayout;
      this.row1Layout = row1Layout;
      this.row2Layout = row2Layout;
      this.row3Layout = row3Layout;
      this.row4Layout = row4Layout;
      this.wrapLayout = wrapLayout;
      this.coordinatorLayout = coordinatorLayout;
      this.tabLayout = tabLayout;
      this.emptyLayout = emptyLayout;
      this.shimmerOne = shimmerOne;
      this.shimmerTwo = shimmerTwo;
      this.shimmerThree = shimmerThree;
      this.placeholderOne = placeholderOne;
      this.placeholderTwo = placeholderTwo;
      this.placeholderThree = placeholderThree;
      this.placeholderFour = placeholderFour;
      this.placeholderFive = placeholderFive;
      this.valuesLayout = valuesLayout;
      this.separatorView = separatorView;
      this.labelsLayout = labelsLayout;
      this.titleText3 = titleText3;
      this.subtitleText = subtitleText;
      this.leftDivider = leftDivider;
      this.rightDivider = rightDivider;
      this.footerRow = footerRow;
      this.dateText = dateText;
      this.ownerText = ownerText;
      this.statusText = statusText;
      this.amountText = amountText;
      this.typeText = typeText;
      this.categoryText = categoryText;
      this.createdText = createdText;
      this.updatedText = updatedText;
      this.notesText = notesText;
      this.idText = idText;
   }

   /**
    * The base declares only the signature, so code that holds a JobDetailBinding4 can hand over
    * the model without knowing which subclass it has.
    */
   public abstract void setViewModel(JobDetailViewModel viewModel);

   /**
    * Same pattern as setViewModel, for the JobDetailPermissions handler kept in clickHandler.
    */
   public abstract void setClickHandler(JobDetailPermissions clickHandler);
}
