/*
 * Holds typed references to a toolbar list screen: back and filter images, the toolbar, a list, a
 * no-records layout and its text. A subclass supplies the views, and the constructor stores each
 * one once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarListBinding4 extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView filterImage;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final View noRecordsFoundLayout;
    @NonNull
    public final TextView noRecordsText;

    /**
     * Views arrive in the order back image, filter image, toolbar, list, no-records layout,
     * no-records text.
     */
    protected ToolbarListBinding4(Object obj, View view, int i, ImageView imageView, ImageView imageView2, MaterialToolbar materialToolbar, RecyclerView recyclerView, View view2, TextView textView) {
        super(obj, view, i);
        this.backImage = imageView;
        this.filterImage = imageView2;
        this.toolbar = materialToolbar;
        this.list = recyclerView;
        this.noRecordsFoundLayout = view2;
        this.noRecordsText = textView;
    }
}
