package colors;

import com.zoho.zohoflow.R;

/**
 * Theme attribute resource ids of the bar colours a sheet sets and restores: NORMAL is the default
 * bar colour, MESSAGE the navigation bar's own. Taken from R; read them at the point of use.
 */
public abstract class ColorEnums {
    public static int NORMAL = R.attr.default_bar_color;
    public static int MESSAGE = R.attr.navigation_bar_color_attr;
}
