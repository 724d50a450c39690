package res;

/**
 * Layout resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class Layouts {
    public static int fragment_privacy_and_security = R.layout.privacy_and_security_fragment;
    public static int progressLayout = R.layout.progress_layout;
}
