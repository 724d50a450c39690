/*
 * Holds the views of a filter panel: an included search field, a constraint barrier, three icons,
 * an avatar, two constraint layouts, a list, four text views and a separator. It only stores these
 * references; subclasses decide which mapped slot feeds each field and do all the binding work.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class FilterListBinding extends ViewDataBinding {

    /**
     * Child binding of the included search layout; FilterSearchListBinding registers it as a
     * contained binding so it is invalidated, checked and executed with the parent.
     */
    public final SearchFieldBinding filterSearch;

    /**
     * Barrier positions itself against the views it references, so constraints tied to it follow
     * the widest of them.
     */
    public final Barrier barrier;

    public final ImageView leadingIcon;

    public final ImageView trailingIcon;

    public final ImageView closeIcon;

    public final ShapeableImageView avatar;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout filterPanel;

    public final RecyclerView listView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView labelView;

    public final TextView captionView;

    public final View separator;

    /**
     * Every field is final and set only here; count goes to the base class as the number of
     * observable slots.
     */
    protected FilterListBinding(Object bindingComponent, View view, int count,
                                SearchFieldBinding filterSearch, Barrier barrier, ImageView leadingIcon,
                                ImageView trailingIcon, ImageView closeIcon, ShapeableImageView avatar,
                                ConstraintLayout contentLayout, ConstraintLayout filterPanel,
                                RecyclerView listView, TextView titleView, TextView subtitleView,
                                TextView labelView, TextView captionView, View separator) {
        super(bindingComponent, view, count);
        this.filterSearch = filterSearch;
        this.barrier = barrier;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.closeIcon = closeIcon;
        this.avatar = avatar;
        this.contentLayout = contentLayout;
        this.filterPanel = filterPanel;
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.captionView = captionView;
        this.separator = separator;
    }
}
