/*
 * Gives typed access to a single LinearLayout, which the constructor stores after the
 * ViewDataBinding base has recorded the root view and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding2 extends ViewDataBinding {
   public final LinearLayout rootLayout;

   protected LinearContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
       LinearLayout rootLayout) {
      super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = rootLayout;
   }
}
