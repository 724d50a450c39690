/*
 * Describes the layout_based_custom_view resource: a shared instance, a content Uri built from the
 * base Uri, and directory and item MIME strings, each assigned once in the static block.
 */
package blueprint.provider;

import android.net.Uri;

/**
 * Does not override statusColumn, so it uses the ContractColumns default.
 */
public final class LayoutBasedCustomViewContract implements ContractColumns {

    public static final LayoutBasedCustomViewContract INSTANCE = new LayoutBasedCustomViewContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private LayoutBasedCustomViewContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // The base comes from ContentUris, so its root decides this Uri; here the result is base
        // plus /layout_based_custom_view.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("layout_based_custom_view").build();
        contentUri = build;
        // The dir prefix follows Android's many-row cursor convention, and the item prefix its
        // single-row one.
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/layout_based_custom_view";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/layout_based_custom_view";
    }
}
