/*
 * Binds a detail screen of 33 views plus one included progress layout, applying fixed font
 * families to five text views and relaying rebinds to the included binding. The constructor
 * resolves the views into a 33-slot array, hands them to UserDetailBinding, registers the included
 * binding as contained and marks everything dirty. Two dirty bits split the work: invalidateAll
 * sets 0x2, which reapplies the fonts, while a change reported by the included binding sets 0x1,
 * which only leads to that binding executing. Every executeBindings pass ends by executing the
 * included binding, whichever bits were set.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

/** Binding implementation for detail screen views. */
public class ScreenDetailBinding extends UserDetailBinding {

    /**
     * Sized to the 33 binding slots; only slot 0 has an include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(33);

    static {
        // The root view, slot 0, includes one layout tagged "progress_bar"; its binding is placed
        // in slot 6 and inflated from LayoutIds.progressBar, which is why slot 6 is cast to
        // ProgressBinding below.
        sIncludes.setIncludes(0, new String[]{"progress_bar"},
                new int[]{6}, new int[]{LayoutIds.progressBar});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id take slots 7 to 32; slots 1 to 5, all TextViews, are filled from
        // binding tags, which is why text views are cleared with setTag(null) in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.headerLayout, 7);
        sViewsWithIds.put(ResourceIds.backIcon, 8);
        sViewsWithIds.put(ResourceIds.thirdIcon, 9);
        sViewsWithIds.put(ResourceIds.fifthIcon, 10);
        sViewsWithIds.put(ResourceIds.fourthIcon, 11);
        sViewsWithIds.put(ResourceIds.sixthIcon, 12);
        sViewsWithIds.put(ResourceIds.scrollView, 13);
        sViewsWithIds.put(ResourceIds.iconFrame, 14);
        sViewsWithIds.put(ResourceIds.firstIcon, 15);
        sViewsWithIds.put(ResourceIds.secondIcon, 16);
        sViewsWithIds.put(ResourceIds.thirdInfoText, 17);
        sViewsWithIds.put(ResourceIds.mainLayout, 18);
        sViewsWithIds.put(ResourceIds.detailProgress, 19);
        sViewsWithIds.put(ResourceIds.footerLayout, 20);
        sViewsWithIds.put(ResourceIds.footerGuideline, 21);
        sViewsWithIds.put(ResourceIds.footerDivider, 22);
        sViewsWithIds.put(ResourceIds.firstInfoText, 23);
        sViewsWithIds.put(ResourceIds.secondInfoText, 24);
        sViewsWithIds.put(ResourceIds.infoLayout, 25);
        sViewsWithIds.put(ResourceIds.contentGuideline, 26);
        sViewsWithIds.put(ResourceIds.contentDivider, 27);
        sViewsWithIds.put(ResourceIds.sixthInfoText, 28);
        sViewsWithIds.put(ResourceIds.seventhInfoText, 29);
        sViewsWithIds.put(ResourceIds.contentSeparator, 30);
        sViewsWithIds.put(ResourceIds.fourthInfoText, 31);
        sViewsWithIds.put(ResourceIds.fifthInfoText, 32);
    }

    public ScreenDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 33 is the highest slot, 32, plus one; a new view needs both a slot here and a matching
        // argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ScreenDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0, which onFieldChange routes to the included
        // progress binding. The argument order must follow UserDetailBinding's constructor, and
        // many neighbours share a type (six ImageView slots in a row, then many TextViews), so a
        // misplaced slot would still compile.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (ProgressBinding) bindings[6]
            , (android.widget.ProgressBar) bindings[19]
            , (android.view.View) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.view.View) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            );
        this.rootLayout.setTag(null);
        // Makes this binding the container of the included progress binding, whose root was placed
        // in slot 6 by the include table.
        setContainedBinding(this.layoutLoading);
        this.tvUserName.setTag(null);
        this.tvUserEmail.setTag(null);
        this.tvUserDetailTitle.setTag(null);
        this.tvUserStatus.setTag(null);
        this.btnUserStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full rebind of the screen also rebinds the
        // progress layout, not just the fonts.
        layoutLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here because executeBindings runs
        // it.
        if (layoutLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included progress binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((ProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(ProgressBinding Progress, int fieldId) {
        // field id 0 signals a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps a pending 0x2 instead of overwriting it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing under the lock means a bit set by a change callback during the
        // pass is not lost; it stays set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so all five fonts are set; if the
        // included binding later reports a change, the flags become 0x1, this test fails and only
        // the included binding is executed.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtilsKt.setFontFamily(this.tvUserName, "Medium");
            ViewUtilsKt.setFontFamily(this.tvUserEmail, "Medium");
            ViewUtilsKt.setFontFamily(this.tvUserDetailTitle, "Regular");
            ViewUtilsKt.setFontFamily(this.tvUserStatus, "Regular");
            ViewUtilsKt.setFontFamily(this.btnUserStatus, "Regular");
        }
        // Runs on every pass so the included binding executes its own pending work inside this
        // one.
        executeBindingsOn(layoutLoading);
    }
    // 0x1: included progress binding changed, 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
