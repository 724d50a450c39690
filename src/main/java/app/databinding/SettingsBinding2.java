/*
 * Binds a settings screen, and its only binding work is a font: on the first pass it sets the
 * "Regular" family on fifteen views. The constructor maps 33 view slots, passes 32 of them to the
 * base class, keeps slot 5 as a private label, clears the tags of the tagged views and calls
 * invalidateAll. invalidateAll sets bit 0x1, which executeBindings reads and clears under the
 * lock. No variable or observable raises the bit again; only another invalidateAll does.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class SettingsBinding2 extends SettingsBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 16 to 32 are views found by id, and slots 0 to 15 come from layout tags.
        sViewsWithIds.put(ResourceIds.settings_top_container, 16);
        sViewsWithIds.put(ResourceIds.settings_title_text, 17);
        sViewsWithIds.put(ResourceIds.settings_header_image, 18);
        sViewsWithIds.put(ResourceIds.settings_first_row, 19);
        sViewsWithIds.put(ResourceIds.settings_divider_one, 20);
        sViewsWithIds.put(ResourceIds.settings_switch_container, 21);
        sViewsWithIds.put(ResourceIds.settings_option_switch, 22);
        sViewsWithIds.put(ResourceIds.settings_divider_two, 23);
        sViewsWithIds.put(ResourceIds.settings_second_row, 24);
        sViewsWithIds.put(ResourceIds.settings_third_row, 25);
        sViewsWithIds.put(ResourceIds.settings_fourth_row, 26);
        sViewsWithIds.put(ResourceIds.settings_option_checkbox, 27);
        sViewsWithIds.put(ResourceIds.settings_divider_three, 28);
        sViewsWithIds.put(ResourceIds.settings_fifth_row, 29);
        sViewsWithIds.put(ResourceIds.settings_divider_four, 30);
        sViewsWithIds.put(ResourceIds.settings_divider_five, 31);
        sViewsWithIds.put(ResourceIds.settings_divider_six, 32);
    }
    // views
    @NonNull
    private final TextView mLabel;

    public SettingsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 33 slots cover indices 0 to 32, one above the highest id mapping.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private SettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's parameter order, not slot order, so each cast must
        // match the view type in the slot it reads.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[24]
            , (ImageView) bindings[18]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[16]
            , (LinearLayout) bindings[0]
            , (SwitchMaterial) bindings[7]
            , (SwitchMaterial) bindings[22]
            , (CheckBox) bindings[27]
            , (SwitchMaterial) bindings[8]
            , (SwitchCompat) bindings[11]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[29]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (View) bindings[20]
            , (View) bindings[31]
            , (View) bindings[23]
            , (View) bindings[32]
            , (View) bindings[30]
            , (View) bindings[28]
            );
        // Slot 5 is the only view kept in a private field; every other slot is reached through the
        // base class fields.
        this.mLabel = (TextView) bindings[5];
        this.mLabel.setTag(null);
        this.rowThree.setTag(null);
        this.switchOne.setTag(null);
        this.switchThree.setTag(null);
        this.compatSwitch.setTag(null);
        this.titleOne.setTag(null);
        this.titleTwo.setTag(null);
        this.titleThree.setTag(null);
        this.valueOne.setTag(null);
        this.valueTwo.setTag(null);
        this.valueThree.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        // Links the root view to this binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock keeps a concurrent invalidateAll for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // Every view gets the same family, and only when bit 0x1 was set; a view added to
                // the layout needs its own call here to match.
                ViewUtilsKt.setFontFamily(this.mLabel, "Regular");
                ViewUtilsKt.setFontFamily(this.switchOne, "Regular");
                ViewUtilsKt.setFontFamily(this.switchThree, "Regular");
                ViewUtilsKt.setFontFamily(this.compatSwitch, "Regular");
                ViewUtilsKt.setFontFamily(this.titleOne, "Regular");
                ViewUtilsKt.setFontFamily(this.titleTwo, "Regular");
                ViewUtilsKt.setFontFamily(this.titleThree, "Regular");
                ViewUtilsKt.setFontFamily(this.valueOne, "Regular");
                ViewUtilsKt.setFontFamily(this.valueTwo, "Regular");
                ViewUtilsKt.setFontFamily(this.valueThree, "Regular");
                ViewUtilsKt.setFontFamily(this.labelOne, "Regular");
                ViewUtilsKt.setFontFamily(this.labelTwo, "Regular");
                ViewUtilsKt.setFontFamily(this.labelThree, "Regular");
                ViewUtilsKt.setFontFamily(this.labelFour, "Regular");
                ViewUtilsKt.setFontFamily(this.labelFive, "Regular");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id without storing the value.
        return variableSet;
    }
}
