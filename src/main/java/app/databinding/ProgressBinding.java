/*
 * Abstract binding holding a single ProgressBar, which a subclass supplies along with the
 * component, the root and the observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.progressBar = progressBar;
    }
}
