package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the sheet content layout. headerBar is the binding of an included layout, not a view,
 * so its own views are reached through it.
 */
public abstract class SheetContentBinding extends ViewDataBinding {
    public final android.widget.LinearLayout header;
    public final android.view.View divider;
    public final InputFieldBinding headerBar;
    public final android.view.View separator;
    public final android.widget.ImageView avatar;
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    public final android.widget.ImageView moreIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final com.zoho.zohoflow.component.BottomSheetLayout sheet;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView labelText;
    public final android.widget.TextView valueText;
    public final android.widget.TextView noteText;
    public final android.widget.TextView hintText;
    public final android.widget.TextView footerText;
    public final com.zoho.zohoflow.component.WrapContentLayout wrapLayout;

    /**
     * Callers pass views in this order. The seven TextViews are indistinguishable by type, so a
     * misplaced one compiles and binds the wrong text.
     */
    protected SheetContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout header
        , android.view.View divider
        , InputFieldBinding headerBar
        , android.view.View separator
        , android.widget.ImageView avatar
        , androidx.appcompat.widget.AppCompatImageView backIcon
        , android.widget.ImageView moreIcon
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , com.zoho.zohoflow.component.BottomSheetLayout sheet
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView labelText
        , android.widget.TextView valueText
        , android.widget.TextView noteText
        , android.widget.TextView hintText
        , android.widget.TextView footerText
        , com.zoho.zohoflow.component.WrapContentLayout wrapLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.divider = divider;
        this.headerBar = headerBar;
        this.separator = separator;
        this.avatar = avatar;
        this.backIcon = backIcon;
        this.moreIcon = moreIcon;
        this.contentLayout = contentLayout;
        this.sheet = sheet;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.wrapLayout = wrapLayout;
    }

}
