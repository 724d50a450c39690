/*
 * Binds a card layout that mapBindings resolves into a five-slot array, with slot 4 taken from the
 * id map below and the other slots taken from views tagged in the layout. The constructor passes
 * the icon and two text views to IconTextBinding, keeps the card and the title itself, and calls
 * invalidateAll, which sets bit 0x1 and schedules a rebind. executeBindings then applies font
 * families. No variable or observable sets the bit, so fonts are reapplied only when invalidateAll
 * runs again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class CardViewBinding extends IconTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is found by resource id, at slot 4; slots 0 to 3 are located through their
        // layout tags.
        sViewsWithIds.put(app.res.ResourceIds.cardIcon, 4);
    }
    @androidx.annotation.NonNull
    private final androidx.cardview.widget.CardView cardView;
    @androidx.annotation.NonNull
    private final android.widget.TextView titleText;

    public CardViewBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // The tags that mapBindings used to find these views are cleared once each view is held in
        // a field.
        this.cardView.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        // Records this binding on the root view so that the binding can later be looked up from
        // that view.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are updating sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                app.util2.ViewUtilsKt.setFontFamily(this.titleText, "Medium");
                app.util2.ViewUtilsKt.setFontFamily(this.text1, "Medium");
                app.util2.ViewUtilsKt.setFontFamily(this.text2, "Regular");
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
