/*
 * Holds the three views of an avatar layout as public final fields: an image with a rounded
 * border, an icon and a text label. A concrete binding's constructor assigns them once, and they
 * are never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public abstract class AvatarBaseBinding extends ViewDataBinding {
    public final RoundedBorderedImageView avatar;
    public final ImageView icon;
    public final TextView label;

    protected AvatarBaseBinding(Object component, View view, int localFieldCount,
                                RoundedBorderedImageView avatar, ImageView icon, TextView label) {
        super(component, view, localFieldCount);
        this.avatar = avatar;
        this.icon = icon;
        this.label = label;
    }
}
