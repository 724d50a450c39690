/*
 * Typed holder for a progress wheel and its accompanying text, stored once from views a subclass
 * passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressTextBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressWheel;

    @NonNull
    public final TextView progressText;

    protected ProgressTextBinding(Object obj, View view, int i, ProgressBar progressBar, TextView textView) {
        super(obj, view, i);
        this.progressWheel = progressBar;
        this.progressText = textView;
    }
}
