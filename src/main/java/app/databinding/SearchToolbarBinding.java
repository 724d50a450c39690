/*
 * Holds typed references to a search toolbar's views: a search input with its separator and hint,
 * count and clear texts, an overlapped frame, the toolbar and its enclosing constraint layout. The
 * constructor stores each view once, in the order a subclass passes them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SearchToolbarBinding extends ViewDataBinding {
    @NonNull
    public final TextView clear;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView hint;
    @NonNull
    public final FrameLayout overlappedFrame;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ConstraintLayout searchLayout;
    @NonNull
    public final View searchSeparator;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter order is input, separator, layout, frame, toolbar, hint, count, clear, which
     * differs from the field declarations. The three TextViews map to hint, count and clear in
     * that order.
     */
    protected SearchToolbarBinding(Object obj, View view, int i, EditText editText, View view2, ConstraintLayout constraintLayout, FrameLayout frameLayout, Toolbar toolbar2, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.searchInput = editText;
        this.searchSeparator = view2;
        this.searchLayout = constraintLayout;
        this.overlappedFrame = frameLayout;
        this.toolbar = toolbar2;
        this.hint = textView;
        this.count = textView2;
        this.clear = textView3;
    }
}
