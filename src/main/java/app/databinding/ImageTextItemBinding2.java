/*
 * Typed holder for an item row with a check image, a placeholder image and a text. A subclass
 * locates the three views and passes them in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView checkImage;
    @NonNull
    public final ImageView imagePlaceHolder;
    @NonNull
    public final TextView text;

    protected ImageTextItemBinding2(Object obj, View view, int i, ImageView imageView, ImageView imageView2, TextView textView) {
        super(obj, view, i);
        this.checkImage = imageView;
        this.imagePlaceHolder = imageView2;
        this.text = textView;
    }
}
