/*
 * Describes the field resource: a shared instance, its content Uri under the base Uri, and
 * directory and item MIME strings. The static block sets all of them once.
 */
package blueprint.provider;

import android.net.Uri;

public final class FieldContract implements ContractColumns {
    public static final FieldContract INSTANCE = new FieldContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Delegates to the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    private FieldContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("field").build();
        contentUri = build;
        // The dir prefix marks a cursor of many rows, following Android's convention; the item
        // prefix marks a single row.
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/field";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/field";
    }
}
