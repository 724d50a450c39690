/*
 * Keeps typed references to the parts of a user chip. A concrete binding subclass passes them
 * through the protected constructor, which stores each in a final public field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * A user chip: the avatar in its frame, a close badge, a second avatar for "more" and the name.
 */
public abstract class AbstractShapeImageBinding extends ViewDataBinding {
    /**
     * imgUser and imgUserMore are ShapeableImageView, so their shape appearance can be changed in
     * code; the close badge is a plain ImageView.
     */
    @NonNull
    public final ShapeableImageView imgUser;
    @NonNull
    public final ImageView imgUserClose;
    @NonNull
    public final FrameLayout imgUserFrame;
    @NonNull
    public final ShapeableImageView imgUserMore;
    @NonNull
    public final TextView nameText;

    protected AbstractShapeImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ShapeableImageView imgUser
            , ImageView imgUserClose
            , FrameLayout imgUserFrame
            , ShapeableImageView imgUserMore
            , TextView nameText
            ) {
        // The base receives the component, root and observed-field count; the five views are
        // assigned after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgUser = imgUser;
        this.imgUserClose = imgUserClose;
        this.imgUserFrame = imgUserFrame;
        this.imgUserMore = imgUserMore;
        this.nameText = nameText;
    }
}
