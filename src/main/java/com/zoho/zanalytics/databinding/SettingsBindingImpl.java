/*
 * Builds the settings screen's binding. mapBindings walks the root and collects each view whose id
 * is in sViewsWithIds into the array slot that the id maps to. The private constructor casts slots
 * 1 to 4 into the base class's fields. The rebind methods do nothing, since no variable is ever
 * held.
 */
package com.zoho.zanalytics.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.R;

/** No bound expressions: the views are found by id, the root by its tag. */
public class SettingsBindingImpl extends SettingsBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its array slot. Slot 0 is the root, so four ids need an array of 5
        // entries.
        sViewsWithIds.put(R.id.consent_layout, 1);
        sViewsWithIds.put(R.id.consent_switch, 2);
        sViewsWithIds.put(R.id.enabled_switch, 3);
        sViewsWithIds.put(R.id.status_switch, 4);
    }

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: the root plus the four views. A view missing from the layout leaves
        // its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the view found under that id has a different
        // type.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (SwitchCompat) bindings[2],
                (SwitchCompat) bindings[3], (SwitchCompat) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // setRootTag marks the root, so the binding can be found from the view afterwards.
        setRootTag(root);
        // This only schedules a rebind, and executeBindings then has nothing to do.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because nothing can ever be pending.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected.
        return false;
    }
}
