/*
 * Describes the portal resource: a single shared instance, its content Uri built from the base
 * Uri, and directory and item MIME strings, each assigned once during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

public final class PortalContract implements ContractColumns {
    public static final PortalContract INSTANCE = new PortalContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Passes straight through to the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    private PortalContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // The base comes from ContentUris and is initialized on this call; the result is base plus
        // /portal.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("portal").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/portal";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/portal";
    }
}
