/*
 * Holds the single LinearLayout of an assignee list layout in a public final field.
 * FragmentAssigneeBinding casts its included shimmer layout's binding to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseAssigneeListBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;

    protected BaseAssigneeListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout2;
    }
}
