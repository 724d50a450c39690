/*
 * Binds a sheet layout with a toolbar and list whose only binding work is giving the title text
 * its font. The constructor maps eight view slots, passes seven to the base class, keeps slot 0 as
 * bottomSheet and invalidates, so the first executeBindings pass applies the font; no variable or
 * observable is bound.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zoho.zohoflow.component.BottomSheetLayout;

import res.R;
import app.util2.ViewUtilsKt;

public class SheetToolbarBinding extends ToolbarListBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps view ids to slots in the array returned by mapBindings; slots 0 and 1 have no entry
        // here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bottom_sheet, 2);
        viewsWithIds.put(R.id.icon_right, 3);
        viewsWithIds.put(R.id.icon_left, 4);
        viewsWithIds.put(R.id.divider, 5);
        viewsWithIds.put(R.id.list, 6);
        viewsWithIds.put(R.id.paginate_element, 7);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final BottomSheetLayout bottomSheet;

    public SheetToolbarBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, includes, viewsWithIds));
    }

    private SheetToolbarBinding(DataBindingComponent component, View root, Object[] objs) {
        super(component, root, 0,
                (RecyclerView) objs[6],
                (ImageView) objs[4],
                (ImageView) objs[2],
                (MaterialToolbar) objs[3],
                (View) objs[5],
                (TextView) objs[1],
                (TextView) objs[7]);
        // Slot 0 is not passed to the base class, so this class keeps it as bottomSheet.
        bottomSheet = (BottomSheetLayout) objs[0];
        // Tags are cleared once mapping has found the views; setRootTag then links the root view
        // to this binding.
        bottomSheet.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Flags are read and reset under the lock, so a concurrent invalidateAll is either seen in
        // this pass or left for the next.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // only the initial full invalidation applies the title font
        if ((dirty & 1L) != 0L) {
            ViewUtilsKt.setFontFamily(titleText, "Medium");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }
}
