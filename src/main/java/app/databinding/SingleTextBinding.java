/*
 * Gives typed access to one TextView, which the constructor stores after the ViewDataBinding base
 * records the root and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
   public final TextView textView;

   protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
       TextView textView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.textView = textView;
   }
}
