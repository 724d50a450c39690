/*
 * Typed holder for an image and a text view, filled once from views a subclass passes to the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;

    protected ImageTextBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.image = imageView;
        this.text = textView;
    }
}
