/*
 * Holds a typed reference to a layout's NestedScrollView, which the protected constructor stores
 * in a public final field for subclasses that locate the view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollContentBinding extends ViewDataBinding {

  @NonNull
  public final NestedScrollView scrollView;

  protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
  }

}
