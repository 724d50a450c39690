/*
 * Gives fifteen theme attributes static names under one class. Each field takes its R value when
 * the class loads, and since none is final, other code can reassign it.
 */
package app.resources;

import com.zoho.zohoflow.R;

/**
 * Theme attribute resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class AnalyticsKeys {
    public static int attachment_action_color = R.attr.attachment_action_color;
    public static int defaultBarColor = R.attr.default_bar_color;
    public static int defaultColor = R.attr.default_color;
    public static int defaultStatusBarColorAttr = R.attr.default_status_bar_color_attr;
    public static int dialogButtonColor = R.attr.dialog_button_color;
    public static int formBarColor = R.attr.form_bar_color;
    public static int groupByColor = R.attr.group_by_color;
    public static int navigationBarColorAttr = R.attr.navigation_bar_color_attr;
    public static int profileStatusBarColorAttr = R.attr.profile_status_bar_color_attr;
    public static int selectedTextColor = R.attr.selected_text_color;
    /**
     * sheetClosed and sheetClosedColorAttr are separate attributes, like sheetOpened and
     * sheetOpenColorAttr below, so each pair can resolve to different values.
     */
    public static int sheetClosed = R.attr.sheet_closed;
    public static int sheetClosedColorAttr = R.attr.sheet_closed_color_attr;
    public static int sheetOpenColorAttr = R.attr.sheet_open_color_attr;
    public static int sheetOpened = R.attr.sheet_opened;
    public static int themeColor = R.attr.theme_color;
}
