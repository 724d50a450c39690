/*
 * Binds a profile detail layout into a 23-slot array, in which slots 0 to 6 are tagged views and
 * slots 7 to 22 come from the id map. The constructor passes most views to ProfileBinding, keeps
 * the root and four text views in its own fields, and calls invalidateAll, which sets bit 0x4.
 * When that bit is set, executeBindings passes the "Regular" font family for six text views. No
 * variable or observable exists here, so this happens only after invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class ProfileDetailBinding extends ProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id-mapped view gets its own slot from 7 upward. Adding an id needs a new slot and a
        // larger count in the mapBindings call.
        sViewsWithIds.put(app.res.ResourceIds.profileHeaderImage, 7);
        sViewsWithIds.put(app.res.ResourceIds.profileScroll, 8);
        sViewsWithIds.put(app.res.ResourceIds.profileHeaderLayout, 9);
        sViewsWithIds.put(app.res.ResourceIds.profileAvatar, 10);
        sViewsWithIds.put(app.res.ResourceIds.profileSummaryText, 11);
        sViewsWithIds.put(app.res.ResourceIds.profileActionImage, 12);
        sViewsWithIds.put(app.res.ResourceIds.profileContentLayout, 13);
        sViewsWithIds.put(app.res.ResourceIds.profileFirstIcon, 14);
        sViewsWithIds.put(app.res.ResourceIds.profileFirstLabel, 15);
        sViewsWithIds.put(app.res.ResourceIds.profileSecondLabel, 16);
        sViewsWithIds.put(app.res.ResourceIds.profileFirstRowLayout, 17);
        sViewsWithIds.put(app.res.ResourceIds.profileSecondIcon, 18);
        sViewsWithIds.put(app.res.ResourceIds.profileSecondRowLayout, 19);
        sViewsWithIds.put(app.res.ResourceIds.profileThirdIcon, 20);
        sViewsWithIds.put(app.res.ResourceIds.profileThirdRowLayout, 21);
        sViewsWithIds.put(app.res.ResourceIds.profileFourthRowLayout, 22);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView nameText;
    @androidx.annotation.NonNull
    private final android.widget.TextView emailText;
    @androidx.annotation.NonNull
    private final android.widget.TextView phoneText;
    @androidx.annotation.NonNull
    private final android.widget.TextView addressText;

    public ProfileDetailBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ProfileDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the parent's parameter order ties a slot to a field. For example, slot 13 goes
        // first and slot 9 second, and both are ConstraintLayouts, so reordering them would still
        // compile.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (com.zoho.zohoflow.notification.RoundedBorderedImageView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            );
        // textA and textE are parent fields that the super call fills, so clearing their tags must
        // come after that call.
        this.textA.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 3 to 6 are held in private fields here rather than in the parent, so only this
        // class can reach those four text views.
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.emailText = (android.widget.TextView) bindings[4];
        this.emailText.setTag(null);
        this.phoneText = (android.widget.TextView) bindings[5];
        this.phoneText.setTag(null);
        this.addressText = (android.widget.TextView) bindings[6];
        this.addressText.setTag(null);
        this.textE.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This class marks a full rebind with bit 0x4 rather than 0x1. executeBindings
                // tests the same bit, so the two must change together.
                dirtyFlags = 0x4L;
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
        // Any id is reported as set and nothing is stored; executeBindings reads no variable.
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
            // Copying and then clearing the flags under the lock lets a concurrent invalidateAll
            // set the bit again and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // For example, right after construction the flags are 0x4, so all six text views
                // receive "Regular" once and the flags drop to 0.
                app.util2.ViewUtilsKt.setFontFamily(this.textA, "Regular");
                app.util2.ViewUtilsKt.setFontFamily(this.nameText, "Regular");
                app.util2.ViewUtilsKt.setFontFamily(this.emailText, "Regular");
                app.util2.ViewUtilsKt.setFontFamily(this.phoneText, "Regular");
                app.util2.ViewUtilsKt.setFontFamily(this.addressText, "Regular");
                app.util2.ViewUtilsKt.setFontFamily(this.textE, "Regular");
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
