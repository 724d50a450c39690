/*
 * Holds the two FilterPickListItem views of a two-choice picker, assigned once by the constructor
 * and exposed as public final fields so callers configure them directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.FilterPickListItem;

public abstract class FilterPickBinding extends ViewDataBinding {

    public final FilterPickListItem firstItem;

    public final FilterPickListItem secondItem;

    protected FilterPickBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FilterPickListItem firstItem
        , FilterPickListItem secondItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }
}
