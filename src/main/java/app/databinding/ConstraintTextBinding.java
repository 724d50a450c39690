/*
 * Abstract binding that holds a constraint layout and a label text view; a subclass supplies both
 * views along with the count of observed fields for ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final TextView labelText;

    protected ConstraintTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout constraintRoot, TextView labelText) {
      // The component, root and field count go unchanged to ViewDataBinding before the two views
      // are stored.
      super(_bindingComponent, _root, _localFieldCount);
      this.constraintRoot = constraintRoot;
      this.labelText = labelText;
    }
}
