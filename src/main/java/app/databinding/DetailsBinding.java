/*
 * Binds a details layout whose root is a BottomSheetLayout. Twenty-four views are resolved into an
 * array; twenty-three go to ProfileInfoBinding and the root is kept here. Slots 1 to 12 are text
 * views found through binding tags, and the constructor then clears or replaces those tags and
 * marks the binding dirty. The next executeBindings applies the "Medium" font family to all twelve
 * text views. Nothing rebinds after that unless invalidateAll is called again.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.res.ResourceIdsD;
import app.util2.ViewUtilsKt;
import com.zoho.zohoflow.component.BottomSheetLayout;

public class DetailsBinding extends ProfileInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 13 to 23, which hold ten image views and the separator. Slots 1 to 12 are
     * left to tag lookup.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.closeIcon, 13);
        sViewsWithIds.put(ResourceIds.checkIcon, 14);
        sViewsWithIds.put(ResourceIds.separator, 15);
        sViewsWithIds.put(ResourceIds.badge, 16);
        sViewsWithIds.put(ResourceIds.arrow, 17);
        sViewsWithIds.put(ResourceIds.menuIcon, 18);
        sViewsWithIds.put(ResourceIds.avatar, 19);
        sViewsWithIds.put(ResourceIds.infoIcon, 20);
        sViewsWithIds.put(ResourceIds.flag, 21);
        sViewsWithIds.put(ResourceIds.moreIcon, 22);
        sViewsWithIds.put(ResourceIds.shareIcon, 23);
    }
    private final BottomSheetLayout rootLayout;

    public DetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty-four slots: the root at 0, twelve tagged text views at 1 to 12, and eleven
        // id-mapped views at 13 to 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProfileInfoBinding's parameter order, not slot order. For example,
        // status comes from slot 8, titleText from slot 3 and timeText from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // status was found by tag like the other text views, so its binding tag is cleared here;
        // dateText and timeText are cleared the same way below.
        this.status.setTag(null);
        this.rootLayout = (com.zoho.zohoflow.component.BottomSheetLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        // Eight of the tagged views get a resource string as their tag instead of null, so getTag
        // returns that string after construction. hintText reuses labelTag and noteText reuses
        // detailTag, so a tag check cannot tell labelText from hintText or detailText from
        // noteText.
        this.subtitleText.setTag(this.subtitleText.getResources().getString(ResourceIdsD.subtitleTag));
        this.valueText.setTag(this.valueText.getResources().getString(ResourceIdsD.valueTag));
        this.labelText.setTag(this.labelText.getResources().getString(ResourceIdsD.labelTag));
        this.hintText.setTag(this.hintText.getResources().getString(ResourceIdsD.labelTag));
        this.detailText.setTag(this.detailText.getResources().getString(ResourceIdsD.detailTag));
        this.noteText.setTag(this.noteText.getResources().getString(ResourceIdsD.detailTag));
        this.footerText.setTag(this.footerText.getResources().getString(ResourceIdsD.footerTag));
        this.captionText.setTag(this.captionText.getResources().getString(ResourceIdsD.captionTag));
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and schedules the font pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps a concurrent invalidateAll from
        // being erased by this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only flag, and only invalidateAll sets it, so fonts are reapplied only after
        // a full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtilsKt.setFontFamily(this.status, "Medium");
            ViewUtilsKt.setFontFamily(this.titleText, "Medium");
            ViewUtilsKt.setFontFamily(this.subtitleText, "Medium");
            ViewUtilsKt.setFontFamily(this.valueText, "Medium");
            ViewUtilsKt.setFontFamily(this.labelText, "Medium");
            ViewUtilsKt.setFontFamily(this.hintText, "Medium");
            ViewUtilsKt.setFontFamily(this.detailText, "Medium");
            ViewUtilsKt.setFontFamily(this.noteText, "Medium");
            ViewUtilsKt.setFontFamily(this.footerText, "Medium");
            ViewUtilsKt.setFontFamily(this.captionText, "Medium");
            ViewUtilsKt.setFontFamily(this.dateText, "Medium");
            ViewUtilsKt.setFontFamily(this.timeText, "Medium");
        }
    }
    /**
     * Any nonzero value counts as pending in hasPendingBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
