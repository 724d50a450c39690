/*
 * Builds the support screen's binding with a single view. mapBindings fills a two-slot array: slot
 * 0 is the root and slot 1 is the frame with id sentiment_frame. The private constructor casts the
 * frame and passes it to the base class. With no variables, the binding reports nothing pending
 * and accepts no variable.
 */
package com.zoho.zanalytics.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.R;

/** No bound expressions: the frame is found by id, the root by its tag. */
public class SupportLayoutBindingImpl extends SupportLayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sentiment_frame, 1);
    }

    public SupportLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root plus the frame.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private SupportLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast throws ClassCastException if the view with that id is not a FrameLayout.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Marks the root so the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        // Requests a rebind, which executeBindings then turns into nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
