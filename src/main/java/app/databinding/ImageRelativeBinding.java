/*
 * Abstract binding that exposes two images, a relative layout, a linear layout and two text views.
 * A subclass supplies all of them, and its super call must follow this constructor's parameter
 * order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageRelativeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final RelativeLayout imageLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * Both image parameters share a type, and so do both text parameters. Their position in a
     * subclass's call is therefore the only thing that decides which view becomes primary and
     * which becomes secondary; a swap would still compile.
     */
    protected ImageRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView primaryImage, ImageView secondaryImage, RelativeLayout imageLayout,
        LinearLayout infoLayout, TextView primaryText, TextView secondaryText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.primaryImage = primaryImage;
      this.secondaryImage = secondaryImage;
      this.imageLayout = imageLayout;
      this.infoLayout = infoLayout;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
    }
}
