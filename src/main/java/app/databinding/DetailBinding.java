/*
 * Holds a detail row's container, icon, title and subtitle views plus the DetailModel they show,
 * leaving setDetailModel and the binding logic to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.portal3.DetailModel;

public abstract class DetailBinding extends ViewDataBinding {

    public final ConstraintLayout itemContainer;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    protected DetailModel detailModel;

    /**
     * The views arrive already resolved and are only stored; count goes to the base class as the
     * number of observable slots.
     */
    protected DetailBinding(Object bindingComponent, View view, int count,
                            ConstraintLayout rootLayout, ImageView iconView, TextView titleView,
                            TextView subtitleView) {
        super(bindingComponent, view, count);
        this.itemContainer = rootLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setDetailModel(DetailModel detailModel);
}
