/*
 * Abstract binding holding a search icon, a separator view and an EditText for input, all supplied
 * by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final View separatorView;

    /**
     * Because searchInput is typed as EditText, callers can read its text and attach text
     * listeners directly through this field.
     */
    @NonNull
    public final EditText searchInput;

    protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView searchIcon, View separatorView, EditText searchInput) {
      super(_bindingComponent, _root, _localFieldCount);
      this.searchIcon = searchIcon;
      this.separatorView = separatorView;
      this.searchInput = searchInput;
    }
}
