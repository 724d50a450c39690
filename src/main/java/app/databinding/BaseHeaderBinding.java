/*
 * Defines the shape of a header binding. It holds the header's icon, close icon, layout and title
 * views as final fields set once in the constructor, and leaves binding a CustomViewPresenter to
 * subclasses through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.customview.presenter.CustomViewPresenter;

public abstract class BaseHeaderBinding extends ViewDataBinding {
    public final AppCompatImageView mHeaderIcon;
    public final ImageView mCloseIcon;
    public final ConstraintLayout mHeaderLayout;
    public final TextView mHeaderTitle;

    protected CustomViewPresenter viewModel;

    /**
     * The first three arguments go straight to ViewDataBinding, where the int is the count of
     * observable local fields the subclass tracks. Each view must already be resolved from the
     * inflated layout.
     */
    protected BaseHeaderBinding(final Object o, final View view, final int n, final AppCompatImageView mHeaderIcon, final ImageView mCloseIcon, final ConstraintLayout mHeaderLayout, final TextView mHeaderTitle) {
        super(o, view, n);
        this.mHeaderIcon = mHeaderIcon;
        this.mCloseIcon = mCloseIcon;
        this.mHeaderLayout = mHeaderLayout;
        this.mHeaderTitle = mHeaderTitle;
    }

    public abstract void setViewModel(final CustomViewPresenter viewModel);
}
