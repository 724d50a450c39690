/*
 * Extends the search bar binding with typed references to an input field's text box, icons,
 * separator and container, plus a label value. The constructor hands some of the same views to the
 * parent and keeps its own references too. Subclasses supply how the label is applied.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class InputFieldBinding extends SearchBarBinding {

    @NonNull
    public final EditText textInput;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imgSearchTextClear;
    /**
     * Label last given to setLabel; subclasses store and read it.
     */
    protected String mlabel;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final View separator;

    protected InputFieldBinding(Object obj, View view, int i, EditText editText2, ImageView imageView, ImageView imageView2, View view2, RelativeLayout relativeLayout2) {
        // Passes the first image, the separator and the text input to the parent constructor, in
        // that order, which differs from this constructor's own parameter order.
        super(obj, view, i, imageView, view2, editText2);
        this.textInput = editText2;
        this.imageOne = imageView;
        this.imgSearchTextClear = imageView2;
        this.separator = view2;
        this.relativeLayout = relativeLayout2;
    }

    /**
     * Accepts null; subclasses decide how a label reaches the views.
     */
    public abstract void setLabel(@Nullable String str);
}
