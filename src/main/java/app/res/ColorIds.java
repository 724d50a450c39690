/*
 * Supplies color resource ids as public static ints in two groups. colorA through colorV are
 * integer literals fixed in this source, while the named fields below copy their values from the
 * generated R class when ColorIds is first initialised. None of the fields is final, so any code
 * can reassign one and every later reader sees the new value. The class is abstract only so it
 * cannot be instantiated; it declares no abstract members.
 */
package app.res;

@SuppressWarnings("unused")
public abstract class ColorIds {
    /**
     * These literals are not derived from R, so regenerating R leaves them unchanged while the
     * named fields below follow it.
     */
    public static int colorA = 2131099740;
    public static int colorB = 2131099742;
    public static int colorC = 2131099777;
    public static int colorD = 2131099778;
    public static int colorE = 2131099784;
    public static int colorF = 2131099841;
    public static int colorG = 2131099842;
    public static int colorH = 2131099852;
    public static int colorI = 2131099855;
    public static int colorJ = 2131099864;
    public static int colorK = 2131099865;
    public static int colorL = 2131099884;
    public static int colorM = 2131099885;
    public static int colorN = 2131099886;
    public static int colorO = 2131099891;
    public static int colorP = 2131099899;
    public static int colorQ = 2131100544;
    public static int colorR = 2131100547;
    public static int colorS = 2131100549;
    public static int colorT = 2131100618;
    public static int colorU = 2131100626;
    public static int colorV = 2131100635;

    // Named ids, taken from R.
    public static int appLockBackground = R.color.app_lock_background;
    public static int appLockDivider = R.color.app_lock_divider;
    public static int appLockHint = R.color.app_lock_hint;
    public static int chipCloseTint = R.color.chip_close_tint;
    public static int colorDefault = R.color.color_default;
    public static int colorError = R.color.color_error;
    public static int custom_tab_secondary_toolbar = R.color.custom_tab_secondary_toolbar;
    public static int custom_tab_toolbar = R.color.custom_tab_toolbar;
    public static int defaultBackground = R.color.default_background;
    public static int defaultHostColor = R.color.default_host_color;
    public static int defaultStatusBar = R.color.default_status_bar;
    public static int defaultStroke = R.color.default_stroke;
    public static int dimBackground = R.color.dim_background;
    public static int drawableTint = R.color.drawable_tint;
    public static int dueDateIconColor = R.color.due_date_icon_color;
    public static int errorBackground = R.color.error_background;
    public static int errorColor = R.color.error_color;
    public static int errorStroke = R.color.error_stroke;
    public static int escalatedIconColor = R.color.escalated_icon_color;
    public static int fieldBackground = R.color.field_background;
    public static int fieldNameBackground = R.color.field_name_background;
    public static int fieldText = R.color.field_text;
    public static int file_info_tint = R.color.file_info_tint;
    public static int hintText = R.color.hint_text;
    public static int loader_bar = R.color.loader_bar;
    public static int loaderColor = R.color.loader_color;
    public static int normalIconColor = R.color.normal_icon_color;
    public static int notification_color = R.color.notification_color;
    public static int searchHint = R.color.search_hint;
    public static int secondaryToolbarColor = R.color.secondary_toolbar_color;
    public static int selectedCriteriaTint = R.color.selected_criteria_tint;
    public static int sortBackground = R.color.sort_background;
    public static int status_bar_default = R.color.status_bar_default;
    public static int statusBar = R.color.status_bar;
    public static int toggleText = R.color.toggle_text;
    public static int toolbarColor = R.color.toolbar_color;
    public static int topDrawerBackground = R.color.top_drawer_background;
    public static int underlineColor = R.color.underline_color;

    /**
     * Like the block above, these two copy their values from R at class initialisation, so they
     * follow any renumbering of those color resources.
     */
    public static int color_escalated = R.color.color_escalated;
    public static int color_not_escalated = R.color.color_not_escalated;
}
