/*
 * Binds a list layout with a BottomSheetLayout root whose title shows the name of a
 * SubFormRowPresenter. Seven views are resolved; six go to SectionListBinding and the root is kept
 * here. setSection stores the presenter, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings reads the sub-form name when either bit is set, and applies the
 * "Medium" font only when 0x2 is set.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.jobs.subform.SubFormRowPresenter;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;
import com.zoho.zohoflow.component.BottomSheetLayout;
import app.binding.BindingAdapters;

public class SheetListBinding2 extends SectionListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 2 to 6. The title in slot 1 is found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.sectionHeaderLayout, 2);
        sViewsWithIds.put(ResourceIds.closeIcon, 3);
        sViewsWithIds.put(ResourceIds.backIcon, 4);
        sViewsWithIds.put(ResourceIds.headerDivider, 5);
        sViewsWithIds.put(ResourceIds.recyclerView, 6);
    }
    private final BottomSheetLayout bottomSheet;

    public SheetListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SheetListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.bottomSheet = (com.zoho.zohoflow.component.BottomSheetLayout) bindings[0];
        this.bottomSheet.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but the 0x3 mask in executeBindings still rereads the section
                // name, so a full invalidation refreshes both the font and the title. With flags
                // 0x2, 0x2 & 0x3 is 0x2 and 0x2 & 0x2 is 0x2, so both branches run.
                mDirtyFlags = 0x2L;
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
    public void setSection(SubFormRowPresenter Section) {
        // The field is written before the dirty bit is set, so the rebind triggered by that bit
        // reads this presenter.
        this.section = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers with the literal id 25 before scheduling the rebind.
        notifyPropertyChanged(25);
        // Starting from flags 0x0, a call leaves 0x1. The next pass rereads the name (0x1 & 0x3 is
        // nonzero) but skips the font (0x1 & 0x2 is 0).
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.jobs.subform.SubFormRowPresenter section = this.section;
        java.lang.String sectionName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null section leaves sectionName null, and that null is still passed to
                // setSubFormName below.
                if (section != null) {
                    sectionName = section.getSubFormName();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtilsKt.setFontFamily(this.titleText, "Medium");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setSubFormName(this.titleText, sectionName);
        }
    }
    // bit 0: section changed, bit 1: static font binding pending
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.section is accepted, and any other id returns false. The value is cast to
        // SubFormRowPresenter, so an object of another type throws ClassCastException.
        if (BR.section == variableId) {
            setSection((SubFormRowPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
