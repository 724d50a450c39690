/*
 * Describes the custom_view resource: a single shared instance, the content Uri built on the
 * package's base Uri, and directory and item MIME strings, all fixed during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

public final class CustomViewContract implements ContractColumns {
    public static final CustomViewContract INSTANCE = new CustomViewContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Delegates to the ContractColumns default, so the result is the same as for contracts
        // that do not override it.
        return ContractColumns.super.statusColumn();
    }

    private CustomViewContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // Calling getBaseUri triggers ContentUris initialization first, so the base is never read
        // before it is set.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("custom_view").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/custom_view";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/custom_view";
    }
}
