/*
 * Holds typed handles to a RecyclerView, two ImageViews, a MaterialToolbar, a divider view and
 * three TextViews from one inflated layout. Each is stored once by the constructor after the
 * ViewDataBinding base records the root and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
   public final RecyclerView recyclerView;

   public final TextView emptyText;

   public final ImageView backButton;

   public final ImageView searchIcon;

   public final MaterialToolbar toolbar;

   public final View divider;

   public final TextView titleLabel;

   public final TextView subtitleLabel;

   /**
    * Adjacent ImageView parameters (backButton, searchIcon) and TextView parameters (titleLabel,
    * subtitleLabel) share types, so out-of-order arguments would swap them silently.
    */
   protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
       RecyclerView recyclerView, TextView emptyText, ImageView backButton, ImageView searchIcon,
       MaterialToolbar toolbar, View divider, TextView titleLabel, TextView subtitleLabel) {
      super(_bindingComponent, _root, _localFieldCount);
      this.recyclerView = recyclerView;
      this.emptyText = emptyText;
      this.backButton = backButton;
      this.searchIcon = searchIcon;
      this.toolbar = toolbar;
      this.divider = divider;
      this.titleLabel = titleLabel;
      this.subtitleLabel = subtitleLabel;
   }
}
