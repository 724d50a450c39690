/*
 * Binds a fourteen-slot layout that has no variables and no observable fields. The constructor
 * locates each view and hands them to MainActivityBinding; after that nothing needs updating, so
 * executeBindings only clears the dirty flag. That flag still drives hasPendingBindings and
 * invalidateAll.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

import app.res.ResourceIds;

public class HomeBindingImpl extends MainActivityBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 1 to 13 are found by view id; slot 0, the root, is passed on as the
        // ConstraintLayout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.overlay_frame, 1);
        viewsWithIds.put(ResourceIds.toolbar, 2);
        viewsWithIds.put(ResourceIds.toolbar_avatar, 3);
        viewsWithIds.put(ResourceIds.header_text, 4);
        viewsWithIds.put(ResourceIds.banner_frame, 5);
        viewsWithIds.put(ResourceIds.main_container, 6);
        viewsWithIds.put(ResourceIds.content_frame, 7);
        viewsWithIds.put(ResourceIds.loading_progress, 8);
        viewsWithIds.put(ResourceIds.toolbar_divider, 9);
        viewsWithIds.put(ResourceIds.action_frame, 10);
        viewsWithIds.put(ResourceIds.panel_frame, 11);
        viewsWithIds.put(ResourceIds.navigation_frame, 12);
        viewsWithIds.put(ResourceIds.bottom_navigation, 13);
    }

    private long dirtyFlags = -1L;
    public HomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots. Arguments are taken from the array in the order the
        // superclass constructor declares them, not in slot order: slot 10 comes first and slot 0
        // fourth.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[10]
                , (FrameLayout) bindings[5]
                , (BottomNavigationView) bindings[13]
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[7]
                , (TextView) bindings[4]
                , (ProgressBar) bindings[8]
                , (ConstraintLayout) bindings[6]
                , (FrameLayout) bindings[12]
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[11]
                , (MaterialToolbar) bindings[2]
                , (RoundedBorderedImageView) bindings[3]
                , (View) bindings[9]
                );
        // Clears mainLayout's tag before setRootTag links the root view to this binding.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Nothing is bound, so a pass only clears the flag, which makes hasPendingBindings return
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the single bit 1 and requests a rebind; that pass clears the bit again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No observable is ever registered, so this always reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
