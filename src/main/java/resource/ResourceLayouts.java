package resource;

import com.zoho.zohoflow.R;

/**
 * Layout resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ResourceLayouts {
    public static int activity_app_login = R.layout.initial_download_activity;
    public static int item_onboarding_page = R.layout.login_onboarding_viewpager_layout;
}
