package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds six views and has no bindable model.
 */
public abstract class ImageListBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView titleText;

    /**
     * leftImage and rightImage share a type, so swapping them in a subclass call compiles but
     * binds the wrong image. The other four parameters have distinct types.
     */
    protected ImageListBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , ImageView leftImage
            , ImageView rightImage
            , RelativeLayout topLayout
            , LinearLayout bottomLayout
            , RecyclerView itemList
            , TextView titleText
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.itemList = itemList;
        this.titleText = titleText;
    }
}
