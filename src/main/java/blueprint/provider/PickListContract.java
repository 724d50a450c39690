/*
 * Describes the pick_list resource: a shared instance, the content Uri under the base Uri, and
 * MIME strings for many rows and for one, all set once in the static block.
 */
package blueprint.provider;

import android.net.Uri;

public final class PickListContract implements ContractColumns {
    public static final PickListContract INSTANCE = new PickListContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Returns the ContractColumns default as is.
        return ContractColumns.super.statusColumn();
    }

    private PickListContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // Reading the base first makes ContentUris initialize, so contentUri becomes base plus
        // /pick_list.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("pick_list").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/pick_list";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/pick_list";
    }
}
