/*
 * Holds final references to thirteen views of one layout: five icons, five text views, a
 * CustomToogleView, a LinearLayout container and a divider. It has no bindable variable; a
 * subclass locates the views and passes them in once, so the fields never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.customViewGroup.CustomToogleView;

public abstract class ToggleBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final CustomToogleView toggleView;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final ImageView iconFive;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;

    /**
     * Parameters are stored in the fields of the same name. Icons and texts come interleaved
     * rather than grouped, so a subclass must follow this exact order, because swapping two views
     * of the same type still compiles.
     */
    protected ToggleBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , ImageView iconOne
            , TextView textOne
            , CustomToogleView toggleView
            , TextView textTwo
            , ImageView iconTwo
            , ImageView iconThree
            , ImageView iconFour
            , LinearLayout containerLayout
            , ImageView iconFive
            , TextView textThree
            , View dividerView
            , TextView textFour
            , TextView textFive
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.iconOne = iconOne;
        this.textOne = textOne;
        this.toggleView = toggleView;
        this.textTwo = textTwo;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.containerLayout = containerLayout;
        this.iconFive = iconFive;
        this.textThree = textThree;
        this.dividerView = dividerView;
        this.textFour = textFour;
        this.textFive = textFive;
    }
}
