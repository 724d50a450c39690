/*
 * Exposes eight views: a MaterialToolbar, a BottomSheetLayout, a RecyclerView, two icons, title
 * and subtitle texts, and the root. The constructor stores each one once, after ViewDataBinding
 * has been initialised.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarListBinding extends ViewDataBinding {
    /**
     * The root ConstraintLayout is a public field set through the constructor, unlike the concrete
     * bindings here, which keep their root in a private field.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView icon;
    public final android.widget.ImageView closeIcon;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final com.zoho.zohoflow.component.BottomSheetLayout sheet;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    /**
     * Each argument is stored in the field of the same name. The two ImageView and two TextView
     * parameters share types, so swapping either pair still compiles but assigns the wrong view.
     */
    protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView icon
        , android.widget.ImageView closeIcon
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , com.zoho.zohoflow.component.BottomSheetLayout sheet
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.closeIcon = closeIcon;
        this.toolbar = toolbar;
        this.sheet = sheet;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
