/*
 * Holds typed references to the views of one layout plus an AttachmentPresenter variable. A
 * subclass finds the views, passes them to the constructor, and implements setViewModel to store
 * the presenter and schedule a rebind. The view fields are final and assigned once, so they stay
 * valid for the binding's whole life.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.attachments4.AttachmentPresenter;

public abstract class AddCardBinding extends ViewDataBinding  {

    /**
     * Written only through the subclass's setViewModel and read on each binding pass; it may be
     * null.
     */
    @Bindable
    protected AttachmentPresenter mViewModel;
    @NonNull
    public final View emptyStateView;
    @NonNull
    public final RecyclerView fieldsHolder;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final FrameLayout updateLoader;
    @NonNull
    public final TextView countText;
    @NonNull
    public final View bottomDivider;

    /**
     * _localFieldCount tells the base class how many observable slots it tracks. The itemList
     * argument lands in fieldsHolder and contentFrame lands in updateLoader.
     */
    protected AddCardBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , View emptyStateView
            , RecyclerView itemList
            , TextView titleText
            , TextView subtitleText
            , FrameLayout contentFrame
            , TextView countText
            , View bottomDivider
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.emptyStateView = emptyStateView;
        this.fieldsHolder = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.updateLoader = contentFrame;
        this.countText = countText;
        this.bottomDivider = bottomDivider;
    }
    public abstract void setViewModel(@Nullable AttachmentPresenter viewModel);

}
