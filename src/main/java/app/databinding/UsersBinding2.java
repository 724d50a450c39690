/*
 * Holds the views of a user list screen: the RecyclerView of users, a floating action button, an
 * overlay, a header with avatar and name, an empty-state layout with icon and text, and an
 * included progress layout held as a ProgressBinding rather than a view. The constructor fixes
 * these references; the UsersViewModel lives in the protected viewModel field, which has no setter
 * here and is read by the subclass when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.zohoflow.users.viewModel.UsersViewModel;

public abstract class UsersBinding2 extends ViewDataBinding {

    public final ConstraintLayout contentLayout;

    public final ImageView avatar;

    public final TextView nameText;

    public final ConstraintLayout emptyLayout;

    public final ImageView emptyIcon;

    public final TextView emptyText;

    public final FloatingActionButton fab;

    /**
     * A nested binding, so its views are reached through it; the subclass shows or hides its root
     * view.
     */
    public final ProgressBinding progress;

    public final RecyclerView usersList;

    public final View overlay;

    protected UsersBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentLayout
        , ImageView avatar
        , TextView nameText
        , ConstraintLayout emptyLayout
        , ImageView emptyIcon
        , TextView emptyText
        , FloatingActionButton fab
        , ProgressBinding progress
        , RecyclerView usersList
        , View overlay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.avatar = avatar;
        this.nameText = nameText;
        this.emptyLayout = emptyLayout;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.fab = fab;
        this.progress = progress;
        this.usersList = usersList;
        this.overlay = overlay;
    }

    /**
     * Null unless a subclass assigns it; the binding logic treats null as not loading and not from
     * an app link.
     */
    protected UsersViewModel viewModel;
}
