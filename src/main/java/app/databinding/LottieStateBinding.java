/*
 * Binds a state layout whose root RelativeLayout is found by its tag and whose animation, image,
 * title and message views are found by id into slots 1 to 4. The constructor passes those four
 * views to LottieEmptyBinding, keeps the root, and calls invalidateAll to set bit 0x1 and schedule
 * a rebind. The layout has no variables or observed fields, so executeBindings only clears the
 * flags, and hasPendingBindings stays false until invalidateAll runs again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class LottieStateBinding extends LottieEmptyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order of these puts: animation 1, image 2, title 3, message 4;
        // the count given to mapBindings must exceed the highest slot.
        sViewsWithIds.put(app.res.ResourceIds.lottieStateAnimation, 1);
        sViewsWithIds.put(app.res.ResourceIds.lottieStateImage, 2);
        sViewsWithIds.put(app.res.ResourceIds.lottieStateTitle, 3);
        sViewsWithIds.put(app.res.ResourceIds.lottieStateMessage, 4);
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LottieStateBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LottieStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in the order image, message, title, animation, which is not
        // slot order, so the slots passed are 2, 4, 3 and 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because the root is the only view here located by its
        // layout tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated here; clearing the flags is what ends the pending state that
        // invalidateAll started.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
