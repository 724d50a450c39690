/*
 * Exposes eighteen references for a layout built on a BottomSheetLayout, including a nested
 * InputFieldBinding, a RecyclerView and a WrapContentLayout. The constructor stores each argument
 * once. Several parameters are stored under different field names, so callers must go by position
 * when passing views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SheetContentBinding extends ViewDataBinding {
    public final android.widget.LinearLayout bottomBarSheet;
    public final android.view.View divider;
    public final InputFieldBinding headerBar;
    public final android.view.View separator;
    public final android.widget.ImageView avatar;
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    public final android.widget.ImageView imgErrorView;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final com.zoho.zohoflow.component.BottomSheetLayout sheet;
    public final androidx.recyclerview.widget.RecyclerView rvValues;
    public final android.widget.TextView tvChooseOptionsTitle;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView tvChooseFilterTitle;
    public final android.widget.TextView tvChooseOptionsCriteria;
    public final android.widget.TextView tvNoResultsFound;
    public final android.widget.TextView tvErrorMessage;
    public final android.widget.TextView tvChooseOptionsDone;
    public final com.zoho.zohoflow.component.WrapContentLayout valueField;

    /**
     * Parameter names differ from the fields they fill. header goes to bottomBarSheet, moreIcon to
     * imgErrorView, recyclerView to rvValues, titleText to tvChooseOptionsTitle, labelText to
     * tvChooseFilterTitle, valueText to tvChooseOptionsCriteria, noteText to tvNoResultsFound,
     * hintText to tvErrorMessage, footerText to tvChooseOptionsDone and wrapLayout to valueField.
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
        this.bottomBarSheet = header;
        this.divider = divider;
        this.headerBar = headerBar;
        this.separator = separator;
        this.avatar = avatar;
        this.backIcon = backIcon;
        this.imgErrorView = moreIcon;
        this.contentLayout = contentLayout;
        this.sheet = sheet;
        this.rvValues = recyclerView;
        this.tvChooseOptionsTitle = titleText;
        this.subtitleText = subtitleText;
        this.tvChooseFilterTitle = labelText;
        this.tvChooseOptionsCriteria = valueText;
        this.tvNoResultsFound = noteText;
        this.tvErrorMessage = hintText;
        this.tvChooseOptionsDone = footerText;
        this.valueField = wrapLayout;
    }

}
