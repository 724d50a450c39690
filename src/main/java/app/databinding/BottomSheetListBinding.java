/*
 * Holds direct references to the seven views of a list shown in a bottom sheet: a header view,
 * close and back icons, a progress bar, the BottomSheetLayout container, a RecyclerView and a
 * title. The class only stores them; a subclass finds the views in an inflated layout and passes
 * them to the constructor, and ViewDataBinding drives any later rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;

public abstract class BottomSheetListBinding extends ViewDataBinding {

    public final View headerView;

    public final ImageView closeIcon;

    public final ImageView backIcon;

    public final ProgressBar progressBar;

    public final BottomSheetLayout bottomSheet;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    /**
     * Each argument goes to the public final field of the same name, so the references are fixed
     * for the life of the binding.
     */
    protected BottomSheetListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View headerView
        , ImageView closeIcon
        , ImageView backIcon
        , ProgressBar progressBar
        , BottomSheetLayout bottomSheet
        , RecyclerView recyclerView
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.progressBar = progressBar;
        this.bottomSheet = bottomSheet;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
