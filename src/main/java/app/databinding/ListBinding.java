/*
 * Holds final references to a layout split into leading and trailing halves, each with an image, a
 * RelativeLayout, a RecyclerView and a title. It has no bindable variable; a subclass locates the
 * eight views and passes them to the constructor, which assigns each one to the field of the same
 * name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView leadingImage;
    @NonNull
    public final ImageView trailingImage;
    @NonNull
    public final RelativeLayout leadingLayout;
    @NonNull
    public final RelativeLayout trailingLayout;
    @NonNull
    public final RecyclerView leadingList;
    @NonNull
    public final RecyclerView trailingList;
    @NonNull
    public final TextView leadingTitle;
    @NonNull
    public final TextView trailingTitle;

    /**
     * Leading and trailing parameters share types pairwise, so a subclass that swaps them still
     * compiles but wires the two halves the wrong way round.
     */
    protected ListBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , ImageView leadingImage
            , ImageView trailingImage
            , RelativeLayout leadingLayout
            , RelativeLayout trailingLayout
            , RecyclerView leadingList
            , RecyclerView trailingList
            , TextView leadingTitle
            , TextView trailingTitle
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.leadingImage = leadingImage;
        this.trailingImage = trailingImage;
        this.leadingLayout = leadingLayout;
        this.trailingLayout = trailingLayout;
        this.leadingList = leadingList;
        this.trailingList = trailingList;
        this.leadingTitle = leadingTitle;
        this.trailingTitle = trailingTitle;
    }

}
