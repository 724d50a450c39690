/*
 * Declares the views of a bottom sheet as public final fields set once by a subclass constructor:
 * the sheet layout, an inner constraint layout, title and subtitle texts, a content frame, close,
 * back and menu buttons and a progress bar.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.BottomSheetLayout;

public abstract class SheetBaseBinding extends ViewDataBinding {
    /**
     * Holds the inner constraint layout the subclass passes. In SheetBinding the binding's root
     * view is sheet, not this field.
     */
    public final ConstraintLayout root;
    public final FrameLayout content;
    public final ImageView closeButton;
    public final ImageView backButton;
    public final ImageView menuButton;
    public final ProgressBar progress;
    public final BottomSheetLayout sheet;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Arguments are matched by position, so a subclass must pass its casts in exactly this order.
     */
    protected SheetBaseBinding(Object component, View view, int localFieldCount,
                               ConstraintLayout root, TextView title, FrameLayout content, ImageView closeButton,
                               ImageView backButton, ImageView menuButton, ProgressBar progress,
                               BottomSheetLayout sheet, TextView subtitle) {
        super(component, view, localFieldCount);
        this.root = root;
        this.title = title;
        this.content = content;
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.progress = progress;
        this.sheet = sheet;
        this.subtitle = subtitle;
    }
}
