/*
 * Abstract binding base for a bottom sheet with a close button, drag handle, title and
 * RecyclerView inside a BottomSheetLayout root. It only stores those views as final fields and
 * passes the binding component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;

public abstract class BaseBottomSheetBinding extends ViewDataBinding {
    public final RecyclerView bottomSheetRecyclervew;
    public final BottomSheetLayout bottomSheetRoot;
    public final ImageView closeButton;
    public final ImageView dragHandle;
    public final TextView titleText;

    /**
     * Views must arrive in this parameter order; each is stored once and never reassigned.
     */
    protected BaseBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton2, ImageView dragHandle2, BottomSheetLayout bottomSheetRoot2, RecyclerView bottomSheetRecyclervew2, TextView titleText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton2;
        this.dragHandle = dragHandle2;
        this.bottomSheetRoot = bottomSheetRoot2;
        this.bottomSheetRecyclervew = bottomSheetRecyclervew2;
        this.titleText = titleText2;
    }
}
