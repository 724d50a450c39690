package app.res;

/**
 * Layout resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ResourceLayouts {
    public static int lookupValueChip = R.layout.lookup_value_selected;
}
