/*
 * Holds a nested RecyclerBinding for an included layout and a title TextView, both assigned once
 * in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding  {

    @NonNull
    public final RecyclerBinding toolbarInclude;
    @NonNull
    public final TextView titleText;

    /**
     * The included binding is received as an object and stored as passed.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , RecyclerBinding toolbarInclude
            , TextView titleText
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.toolbarInclude = toolbarInclude;
        this.titleText = titleText;
    }
}
