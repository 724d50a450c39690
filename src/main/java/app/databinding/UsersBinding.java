/*
 * Holds the views of a users screen, including the toolbar, list, refresh layout, shimmer, add
 * button, empty states and a badge, so callers can reach them as fields. A subclass supplies them
 * by position and implements setViewModel. This class has no getter for the view model, so it is
 * only read through the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.zohoflow.users.viewModel.UsersViewModel;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class UsersBinding extends ViewDataBinding {
  public final ImageView dropDownUserCustomView;

  public final ImageView badge;

  public final TextView badgeText;

  public final ImageView icon;

  public final ConstraintLayout emptySearch;

  public final View divider;

  public final FloatingActionButton fabAddUser;

  public final TextView customViewText;

  public final ConstraintLayout emptyScreen;

  public final ImageView image;

  public final ConstraintLayout footerLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refresh;

  public final ShimmerLayout shimmer;

  public final TextView text;

  public final MaterialToolbar toolbar;

  protected UsersViewModel viewModel;

  /**
   * Several parameters land in fields with other names: header becomes customViewText, avatar
   * becomes dropDownUserCustomView, headerLayout becomes emptyScreen, contentLayout becomes
   * emptySearch, fab becomes fabAddUser and recycler becomes recyclerView. The parameter order
   * must match the subclass's arguments.
   */
  protected UsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header, ImageView avatar, ConstraintLayout headerLayout, ImageView icon,
      TextView text, ConstraintLayout contentLayout, ImageView badge, TextView badgeText,
      ShimmerLayout shimmer, FloatingActionButton fab, ImageView image,
      ConstraintLayout footerLayout, MaterialToolbar toolbar, RecyclerView recycler, View divider,
      SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customViewText = header;
    this.dropDownUserCustomView = avatar;
    this.emptyScreen = headerLayout;
    this.icon = icon;
    this.text = text;
    this.emptySearch = contentLayout;
    this.badge = badge;
    this.badgeText = badgeText;
    this.shimmer = shimmer;
    this.fabAddUser = fab;
    this.image = image;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
    this.recyclerView = recycler;
    this.divider = divider;
    this.refresh = refresh;
  }

  public abstract void setViewModel(UsersViewModel viewModel);
}
