package common;

import com.zoho.zohoflow.R;

/**
 * Menu resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class MenuRes {
    public static int feedbackMenu = R.menu.feedback_menu;
}
