/*
 * Holds typed references to a section row's views (two icons, the root layout, a title, a
 * separator and a nested RecyclerView) and the SubFormRowPresenter bound to them. Subclasses pass
 * the located views to the protected constructor and implement setSection. getSection returns
 * whatever presenter is held in the protected field, or null if none has been stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.jobs.subform.SubFormRowPresenter;

public abstract class SectionListBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconLeft;
  @NonNull
  public final ImageView iconRight;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View separator;
  @NonNull
  public final RecyclerView recyclerView;
  protected SubFormRowPresenter section;

  /**
   * separator and recyclerView are passed before titleText, which differs from the order in which
   * the fields are declared.
   */
  protected SectionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconLeft, ImageView iconRight, ConstraintLayout rootLayout, View separator,
      RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.separator = separator;
    this.recyclerView = recyclerView;
  }

  public abstract void setSection(@Nullable SubFormRowPresenter section);

  public SubFormRowPresenter getSection() {
    return section;
  }
}
