/*
 * Holds an included progress binding and a RecyclerView for a subclass to bind; it only stores the
 * references passed in.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {

    public final ProgressBinding progressBar;

    public final RecyclerView recyclerView;

    protected ProgressListBinding(Object bindingComponent, View view, int count,
                                  ProgressBinding progressBar, RecyclerView recyclerView) {
        super(bindingComponent, view, count);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
