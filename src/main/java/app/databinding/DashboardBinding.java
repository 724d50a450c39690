/*
 * Exposes the views of a screen with a toolbar, avatar, name and date texts, status, action and
 * menu icons, a list and two constraint layouts as public final fields. A concrete subclass maps
 * the inflated views and passes them to the protected constructor. Argument order must match the
 * parameter list, because several arguments share a type and a swapped pair would still compile.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class DashboardBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout emptyScreen;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ConstraintLayout emptySearch;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout root, ImageView avatar, TextView nameText,
            ConstraintLayout contentLayout, ImageView statusIcon,
            TextView dateText, ImageView actionIcon, ImageView menuIcon,
            MaterialToolbar toolbar, RecyclerView list,
            View divider, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // The argument named root is stored as emptyScreen, and contentLayout as emptySearch two
        // lines below; both are ConstraintLayouts, so their positions can be swapped without any
        // type error.
        this.emptyScreen = root;
        this.avatar = avatar;
        this.nameText = nameText;
        this.emptySearch = contentLayout;
        this.statusIcon = statusIcon;
        this.dateText = dateText;
        this.actionIcon = actionIcon;
        this.menuIcon = menuIcon;
        this.toolbar = toolbar;
        this.list = list;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
