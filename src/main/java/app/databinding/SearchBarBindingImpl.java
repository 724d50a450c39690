package app.databinding;

import androidx.annotation.Nullable;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;

/**
 * The filter row's input of a number, phone or text field (search_bar_layout): its views found by id. It binds no
 * expressions, so a pass has nothing to do.
 */
public class SearchBarBindingImpl extends SearchBarBinding {

    public SearchBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(ResourceIds.search_icon), root.findViewById(ResourceIds.separator),
                root.findViewById(ResourceIds.search_input));
        // The root's layout tag gives way to the binding's own.
        root.setTag(null);
        setRootTag(root);
    }

    @Override public void invalidateAll() { requestRebind(); }

    @Override public boolean hasPendingBindings() { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override protected void executeBindings() { }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return true; }
}
