/*
 * Describes two provider resources on one shared instance: layout, whose Uri is public with a
 * static getter, and transition_layout, whose Uri is private and read through INSTANCE. Both are
 * appended to the base Uri in the static block, but the MIME strings cover only layout.
 */
package blueprint.provider;

import android.net.Uri;

public final class LayoutContract implements ContractColumns {
    public static final LayoutContract INSTANCE = new LayoutContract();
    public static final Uri layoutUri;
    private static final String dirMimeType;
    private static final String itemMimeType;
    private static final Uri transitionLayoutUri;

    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }

    private LayoutContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getLayoutUri() {
        return layoutUri;
    }

    /**
     * This is an instance getter, so callers go through INSTANCE even though it returns a static
     * field.
     */
    public final Uri getTransitionLayoutUri() {
        return transitionLayoutUri;
    }

    static {
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("layout").build();
        layoutUri = build;
        // The base is read again for a second, independent builder; it gives base plus
        // /transition_layout, a sibling of layoutUri rather than a child of it.
        Uri baseUri2 = ContentUris.getBaseUri();
        Uri build2 = baseUri2.buildUpon().appendPath("transition_layout").build();
        transitionLayoutUri = build2;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/layout";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/layout";
    }
}
