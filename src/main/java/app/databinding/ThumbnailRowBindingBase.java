/*
 * Holds an image view and a text view for a subclass to supply; the constructor passes the
 * component, root and local field count to ViewDataBinding and then stores both views exactly as
 * given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A row with a thumbnail and its text.
 */
public abstract class ThumbnailRowBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView thumbnailText;

    protected ThumbnailRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView thumbnailImage
            , TextView thumbnailText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.thumbnailText = thumbnailText;
    }
}
