/*
 * Holds the one LinearLayout list container of an included layout. FragmentJobListBinding casts
 * its included binding to this type and runs that binding's pending work after its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseJobListContainerBinding extends ViewDataBinding {
    public final LinearLayout listContainer;

    protected BaseJobListContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout listContainer2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer2;
    }
}
