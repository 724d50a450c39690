package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;

/**
 * The binding of image_text_cell: its icon and label found by id. The cell has no expressions, so
 * nothing is ever pending and no variable is bound.
 */
public class ImageTextCellBindingImpl extends ImageTextCellBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.icon, 1);
        sViewsWithIds.put(ResourceIds.label, 2);
    }

    public ImageTextCellBindingImpl(DataBindingComponent component, View root) {
        // Slot 0 is the root; the icon and label are slots 1 and 2.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ImageTextCellBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
    }

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override protected void executeBindings() {}

    @Override public boolean setVariable(int variableId, Object variable) { return true; }
}
