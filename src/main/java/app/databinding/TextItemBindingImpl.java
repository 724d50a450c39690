/*
 * Binds a ChartTypePresenter's title ObservableField to the label text. Three dirty bits drive the
 * work: 0x1 when the observed title changes, 0x2 when setItem replaces the presenter, and 0x4 on
 * invalidateAll. Any of these makes executeBindings re-read item.title, re-register the observer
 * on it in slot 0 and set the label. A new presenter and a changed value therefore both refresh
 * the same text.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.report.ChartTypePresenter;
import app.res.ResourceIds;

/**
 * An implementation of TextItemBinding for the views collected by mapBindings.
 */
public class TextItemBindingImpl extends TextItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 2 and 3. The root (slot 0) and the label (slot 1) come from binding
        // tags and have their tags cleared in the constructor.
        sViewsWithIds.put(ResourceIds.image, 2);
        sViewsWithIds.put(ResourceIds.divider, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public TextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one observable slot, used for the title field registered in executeBindings.
        super(bindingComponent, root, 1
            , (View) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void setItem(@Nullable ChartTypePresenter Item) {
        // The presenter is stored before bit 0x2 is set, so the pass triggered by requestRebind
        // reads the new presenter.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemText((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemText(ObservableField ItemText, int fieldId) {
        // ObservableField signals a value change with fieldId 0. Other ids leave the flags
        // untouched and return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChartTypePresenter item = this.item;
        // 0x7 covers all three bits, so any recorded change refreshes the label. Example: if only
        // the title changed (0x1), then 0x1 & 0x7 = 0x1 and the label receives the new value.
        long itemDirty = dirtyFlags & 0x7L;
        String itemTextValue = null;
        if (itemDirty != 0) {
                ObservableField itemText;
                if (item != null) {
                    itemText = item.title;
                } else {
                    itemText = null;
                }
                // Registration is redone on every dirty pass, so after setItem slot 0 follows the
                // new presenter's title. Passing null drops the old listener.
                updateRegistration(0, itemText);
                if (itemText != null) {
                    itemTextValue = (String) itemText.get();
                }
        }
        if (itemDirty != 0) {
            // A null presenter or title leaves itemTextValue null, which shows as empty text.
            TextViewBindingAdapter.setText(this.label, itemTextValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ChartTypePresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
