/*
 * Holds the seven views of a file card as public final fields, along with an AttachmentPresenter
 * item that a concrete subclass binds through setItem. The constructor passes the component, root
 * and observable field count to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import attachments.preview.AttachmentPresenter;

/**
 * A file card with its divider, icon and card, and the value, title, status and subtitle texts.
 */
public abstract class FileSizeCardBindingBase extends ViewDataBinding {

    @Bindable
    protected AttachmentPresenter item;
    @NonNull
    public final View fileDivider;
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final CardView fileCard;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Views are positional and five of them are TextViews, so swapping two of those arguments
     * still compiles but stores the wrong view.
     */
    protected FileSizeCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , View fileDivider
            , ImageView fileIcon
            , CardView fileCard
            , TextView valueText
            , TextView titleText
            , TextView statusText
            , TextView subtitleText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileDivider = fileDivider;
        this.fileIcon = fileIcon;
        this.fileCard = fileCard;
        this.valueText = valueText;
        this.titleText = titleText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
    }

    /**
     * The concrete binding implements this; the annotation permits null.
     */
    public abstract void setItem(@Nullable AttachmentPresenter item);
}
