/*
 * Binds a card of six text views that needs no data, so its one binding pass only gives each text
 * view the font family name Regular. The constructor locates the views, clears their binding tags
 * and calls invalidateAll. That sets dirty bit 0 and asks the library to schedule executeBindings,
 * which reads and clears the flags and then applies the fonts. There are no variables or
 * observable fields, so the fonts are applied again only after another invalidateAll.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util2.ViewUtilsKt;

public class CardTextBinding extends CardTextBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left null, so mapBindings has no id table here and locates all seven views through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public CardTextBinding(DataBindingComponent component, View view) {
        // The array has seven slots: slot 0 is the root card and slots 1 to 6 are the text views,
        // cast in the order the private constructor passes them.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private CardTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (CardView) bindings[0]);
        this.mDirtyFlags = -1;
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        this.phoneText.setTag(null);
        this.roleText.setTag(null);
        this.statusText.setTag(null);
        this.dateText.setTag(null);
        this.card.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means an invalidateAll that arrives
            // during the pass sets bit 0 again and schedules another pass, instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            ViewUtilsKt.setFontFamily(this.nameText, "Regular");
            ViewUtilsKt.setFontFamily(this.emailText, "Regular");
            ViewUtilsKt.setFontFamily(this.phoneText, "Regular");
            ViewUtilsKt.setFontFamily(this.roleText, "Regular");
            ViewUtilsKt.setFontFamily(this.statusText, "Regular");
            ViewUtilsKt.setFontFamily(this.dateText, "Regular");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
