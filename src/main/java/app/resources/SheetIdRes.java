package app.resources;

import com.zoho.zohoflow.R;

/**
 * View resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class SheetIdRes {
    public static int design_bottom_sheet = R.id.design_bottom_sheet;
}
