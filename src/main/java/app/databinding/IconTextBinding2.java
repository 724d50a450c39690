/*
 * Abstract binding holding a leading icon, a label and a trailing indicator image, which a
 * subclass supplies through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView leadIcon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView relationIndicator;

    protected IconTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView leadIcon, TextView labelText, ImageView trailIcon) {
      super(_bindingComponent, _root, _localFieldCount);
      this.leadIcon = leadIcon;
      this.labelText = labelText;
      // The trailIcon argument is the one stored as relationIndicator, so callers reach it under
      // that field name.
      this.relationIndicator = trailIcon;
    }
}
