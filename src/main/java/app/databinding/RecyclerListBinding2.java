/*
 * Holds typed references to a list screen's views: a container frame, the RecyclerView, a loading
 * frame, empty-state text, title and subtitle text, and two separators. Subclasses locate the
 * views and hand them to the protected constructor, which stores each one in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding2 extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView emptyText;
  @NonNull
  public final FrameLayout frameLoading;
  @NonNull
  public final View separator;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View bottomSeparator;

  /**
   * The parameter order differs from the field order. A subclass must follow the parameters, where
   * subtitleText comes before emptyText and both are TextViews.
   */
  protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, RecyclerView recyclerView, TextView subtitleText, TextView emptyText,
      FrameLayout frameLoading, View separator, TextView titleText, View bottomSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
    this.frameLoading = frameLoading;
    this.separator = separator;
    this.titleText = titleText;
    this.bottomSeparator = bottomSeparator;
  }

}
