package res;

/**
 * Layout resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class LayoutResources {
    public static int webPreview = R.layout.extension_fragment;
}
