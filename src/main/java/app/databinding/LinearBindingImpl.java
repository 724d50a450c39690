package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no expressions. The only slot is the root LinearLayout, so the dirty flag is set
 * and cleared but never read.
 */
public class LinearBindingImpl extends LinearContainerBinding2  {

    @Nullable
    private static final ViewDataBinding.i_2 includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;
    public LinearBindingImpl(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // A count of 1 covers slot 0 only, the root. There are no includes and no id-mapped views.
        this(bindingComponent, root, ViewDataBinding.T(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private LinearBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                );
        this.rootLayout.setTag(null);
        e0(root);
        Q();
    }
    @Override
    protected void F() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean P() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void Q() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        Y();
    }

    @Override
    protected boolean U(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
