package common.res;

import com.zoho.zohoflow.R;

/**
 * Colour resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ColorRes {
    public static int colorMuted = R.color.color_muted;
}
