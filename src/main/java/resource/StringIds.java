package resource;

import com.zoho.zohoflow.R;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class StringIds {
    public static int read_less = R.string.read_less;
    public static int read_more = R.string.read_more;
}
