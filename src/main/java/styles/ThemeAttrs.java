package styles;

import com.zoho.zohoflow.R;

/**
 * Theme attribute resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ThemeAttrs {
    public static int defaultBarColor = R.attr.default_bar_color;
    public static int fragmentBarColor = R.attr.fragment_bar_color;
}
