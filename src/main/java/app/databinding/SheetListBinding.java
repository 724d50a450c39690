/*
 * Holds final references to a list sheet's views: two icons, a label, a ConstraintLayout and a
 * RecyclerView. A subclass constructor sets each one once from its mapped view array, and this
 * class adds no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SheetListBinding extends ViewDataBinding {

  public final ImageView iconDrag;

  public final ImageView iconSearch;

  public final TextView labelView;

  public final ConstraintLayout root;

  public final RecyclerView itemList;

  protected SheetListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconDrag, ImageView iconSearch, TextView labelView, ConstraintLayout root,
      RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconDrag = iconDrag;
    this.iconSearch = iconSearch;
    this.labelView = labelView;
    this.root = root;
    this.itemList = itemList;
  }
}
