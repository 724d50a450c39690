/*
 * Holds typed handles to a ScrollView and six TextViews from one inflated layout. Each is set once
 * in the constructor after the ViewDataBinding base records the root and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollSummaryBinding extends ViewDataBinding {
   public final ScrollView scrollView;

   public final TextView titleText;

   public final TextView subtitleText;

   public final TextView dateText;

   public final TextView statusText;

   public final TextView amountText;

   public final TextView noteText;

   /**
    * Five of the parameters end in 2 but are stored in fields without that suffix. All seven map
    * by position, and the six TextViews must be passed in declared order or they swap silently.
    */
   protected ScrollSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
       ScrollView scrollView, TextView titleText2, TextView subtitleText2, TextView dateText2,
       TextView statusText2, TextView amountText2, TextView noteText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.scrollView = scrollView;
      this.titleText = titleText2;
      this.subtitleText = subtitleText2;
      this.dateText = dateText2;
      this.statusText = statusText2;
      this.amountText = amountText2;
      this.noteText = noteText;
   }
}
