/*
 * Turns a horizontal scroll view into a pager over the children of the LinearLayout that
 * bindContent looks up. onScrollChanged keeps a fractional and a rounded page index. onTouchEvent
 * reads that index on release to pick a target page and notify the TabSelectionListener, snapping
 * only after a drag longer than 16dp. onInterceptTouchEvent records the touch start and stops
 * intercepting once the finger moves far enough vertically. Before bindContent runs, snapping and
 * scrollToPage do nothing.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.dialogs.TabSelectionListener;

import app.res.ResourceIds;

import app.util2.LogUtils;
import app.util2.UiExtensionsKt;

public final class JobDetailHorizontalScrollView extends HorizontalScrollView {
   private final int swipeThreshold;
   private TabSelectionListener pageScrollListener;
   /**
    * currentPosition is rounded from pagePosition, which is the scroll offset divided by the view
    * width.
    */
   private int currentPosition;
   private float pagePosition;
   private float downX;
   private float upX;
   private LinearLayout contentLayout;
   private float downY;
   private final int touchSlop;
   private boolean scrollLocked;
   private float touchY;

   public JobDetailHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
   }

   public JobDetailHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.swipeThreshold = this.dpToPx(16);
        // Doubled, so vertical movement must pass twice the system slop before the view stops
        // intercepting.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
   }

   /**
    * Scroll range: a 900 px child in a 300 px view gives 600; without a child it is 0.
    */
   private final int getMaxScroll() {
      View childAt = this.getChildAt(0);
      return childAt != null ? childAt.getMeasuredWidth() - this.getWidth() : 0;
   }

   public final void scrollToPage(int position) {
      LinearLayout auLibrary = this.contentLayout;
      View childAt = auLibrary != null ? auLibrary.getChildAt(position) : null;
      // Does nothing before bindContent, for an index past the last page, or when the view already
      // rests exactly on that page.
      if (childAt != null && (int)childAt.getX() != this.getScrollX()) {
         LogUtils.logInfo( "currentPosition change called ", this.currentPosition + "\t + " + position); //NON-NLS
         this.smoothScrollTo((int)childAt.getX(), this.getScrollY());
      }

   }

   public final int dpToPx(int dp) {
      Context context = this.getContext();
      float density = context.getResources().getDisplayMetrics().density;
      return (int)((float)dp * density + 0.5F);
   }

   /**
    * Looks up the page container among this view's descendants and returns the scroll to the
    * start.
    */
   public final void bindContent() {
      this.contentLayout = this.findViewById(ResourceIds.job_detail_pages);
      this.smoothScrollTo(0, 0);
   }

   public boolean onInterceptTouchEvent(MotionEvent event) {
      switch(event.getAction()) {
      case 0:
         this.downX = event.getX();
         this.downY = event.getY();
         MotionEvent copy = MotionEvent.obtain(event);
         this.touchY = copy.getY();
         copy.recycle();
         this.scrollLocked = false;
         break;
      case 2:
         float yDiff = Math.abs(event.getY() - this.touchY);
         // Once vertical movement from the down point passes the doubled slop, the gesture stays
         // locked and is left to the children even if the finger drifts back; the next down clears
         // the lock.
         if (this.scrollLocked || yDiff > (float)this.touchSlop) {
            this.scrollLocked = true;
            return false;
         }
      }

      return super.onInterceptTouchEvent(event);
   }

   protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
      // With a view width of 100, left = 150 gives pagePosition 1.5, and currentPosition rounds up
      // to 2; exactly 100 gives 1.
      this.pagePosition = (float)left / UiExtensionsKt.getViewWidth(this);

      this.currentPosition = (int) Math.ceil(this.pagePosition);
      LogUtils.logInfo("currentPosition changed from scroll",String.valueOf(this.currentPosition)); //NON-NLS
      super.onScrollChanged(left, top, oldLeft, oldTop);
   }

   public boolean onTouchEvent(MotionEvent ev) {
      View lastPageFocusView = null;
      if (ev.getActionMasked() == 1) {
         TabSelectionListener listener = this.pageScrollListener;
         if (listener != null) {
            // Receives the index from the last scroll change, before the swipe adjustments below.
            listener.onTabSelected(this.currentPosition);
         }

         this.upX = ev.getX();
         float xDiff = this.upX - this.downX;
         // Finger moved left: pagePosition 1.3 gives page 2. If the drag exceeded swipeThreshold
         // and that index is below the page count, the view scrolls to that page's x and reports
         // it through onTabUnselected.
         if (xDiff < 0.0F) {
            this.currentPosition = (int)(float) Math.ceil(this.pagePosition);
            LogUtils.logInfo("currentPosition changed from left scroll",String.valueOf(this.currentPosition)); //NON-NLS
            if (-xDiff > (float)this.swipeThreshold && this.currentPosition < (this.contentLayout != null ? this.contentLayout.getChildCount() : 0)) {
               LinearLayout layout = this.contentLayout;
               if (layout != null) {
                  lastPageFocusView = layout.getChildAt(this.currentPosition);
               }

               if (lastPageFocusView != null) {
                  this.smoothScrollTo((int)lastPageFocusView.getX(), this.getScrollY());
                  TabSelectionListener scrollListener = this.pageScrollListener;
                  if (scrollListener != null) {
                     scrollListener.onTabUnselected(this.currentPosition);
                  }
               }
            }
         } else if (xDiff > 0.0F) {
            // Finger moved right: the index rounds down, so 1.3 goes back to page 1. An xDiff of
            // exactly 0 takes neither branch.
            this.currentPosition = (int)(float) Math.floor(this.pagePosition);
            LogUtils.logInfo("currentPosition changed from right scroll",String.valueOf(this.currentPosition)); //NON-NLS
            if (xDiff > (float)this.swipeThreshold && this.currentPosition >= 0) {
               LinearLayout layout = this.contentLayout;
               if (layout != null) {
                  lastPageFocusView = layout.getChildAt(this.currentPosition);
               }

               if (lastPageFocusView != null) {
                  this.smoothScrollTo((int)lastPageFocusView.getX(), this.getScrollY());
                  TabSelectionListener scrollListener = this.pageScrollListener;
                  if (scrollListener != null) {
                     scrollListener.onTabUnselected(this.currentPosition);
                  }
               }
            }
         }

         // While the view is scrolled strictly between the start and the maximum, the release is
         // consumed here and HorizontalScrollView never sees it; at either end it handles the
         // release as usual.
         return this.getScrollX() != 0 && this.getMaxScroll() != this.getScrollX() ? true : super.onTouchEvent(ev);
      } else {
         return super.onTouchEvent(ev);
      }
   }

   public final void setPageScrollListener( TabSelectionListener listener)
   {
      this.pageScrollListener = listener;
   }

}
