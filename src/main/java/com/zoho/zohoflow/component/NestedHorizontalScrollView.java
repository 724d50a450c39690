/*
 * Keeps touch gestures inside a horizontal scroller nested in another scrolling parent. The parent
 * is blocked from intercepting until a drag turns mostly vertical or the scroll hits a horizontal
 * end.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

public final class NestedHorizontalScrollView extends HorizontalScrollView {
   private final int touchSlop;
   private float downX;
   private float downY;
   private float deltaX;
   private float deltaY;

   public NestedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
   }

   public boolean onInterceptTouchEvent(MotionEvent ev) {
      ViewParent parent = this.getParent();
      if (parent != null) {
         // Repeated on every intercept call, so the parent stays blocked until one of the releases
         // below.
         parent.requestDisallowInterceptTouchEvent(true);
      }

      switch(ev.getAction()) {
      case 0:
         this.downX = ev.getX();
         this.downY = ev.getY();
         break;
      case 1:
         // A release whose last recorded vertical offset stayed under the slop is not taken,
         // leaving the tap to the child.
         if (Math.abs(this.deltaY) < (float)this.touchSlop) {
            return false;
         }
         break;
      case 2:
         this.deltaX = ev.getX() - this.downX;
         this.deltaY = ev.getY() - this.downY;
         // A move beyond the slop and more vertical than horizontal, such as dy 30 against dx 10,
         // unblocks the parent and is claimed here.
         if (Math.abs(this.deltaY) > (float)this.touchSlop && Math.abs(this.deltaY) > Math.abs(this.deltaX)) {
            parent = this.getParent();
            if (parent != null) {
               parent.requestDisallowInterceptTouchEvent(false);
            }

            return true;
         }
      }

      return super.onInterceptTouchEvent(ev);
   }

   protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
      super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
      // clampedX means the scroll hit the left or right end, so the parent may take the drag from
      // here.
      if (clampedX) {
         ViewParent parent = this.getParent();
         if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
         }
      }

   }
}
