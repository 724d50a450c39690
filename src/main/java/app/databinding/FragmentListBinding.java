/*
 * Exposes the views of a list fragment, including an included progress layout's binding, and keeps
 * a nullable presenter reference. A concrete subclass supplies every view through the protected
 * constructor in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.BasePresenter;

public abstract class FragmentListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final ConstraintLayout itemList;
    @NonNull
    public final View divider;
    @NonNull
    public final ProgressBinding itemBinding;
    @NonNull
    public final TextView footerText;
    /**
     * Presenter bound to the layout; it may be null, and this class declares no setter for it.
     */
    @Nullable
    protected BasePresenter mViewModel;

    protected FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView list, TextView titleText, TextView subtitleText,
            ConstraintLayout root, View divider,
            ProgressBinding itemBinding, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        // The titleText and subtitleText arguments become closeButton and saveButton, and the root
        // argument becomes itemList.
        this.closeButton = titleText;
        this.saveButton = subtitleText;
        this.itemList = root;
        this.divider = divider;
        this.itemBinding = itemBinding;
        this.footerText = footerText;
    }
}
