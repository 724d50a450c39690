package app.binding;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters of the app's own layout attributes.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    /**
     * Shows the sub-form's name as the title of its detail sheet; a null name leaves the title
     * empty.
     */
    @BindingAdapter("subFormName")
    public static void setSubFormName(TextView view, String subFormName) {
        view.setText(subFormName);
    }
}
