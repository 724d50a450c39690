/*
 * Describes the layout_fields resource: a single shared instance, its content Uri built from the
 * base Uri, and MIME strings for many rows and for one row, all set during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

public final class LayoutFieldsContract implements ContractColumns {
    public static final LayoutFieldsContract INSTANCE = new LayoutFieldsContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Returns the ContractColumns default as is.
        return ContractColumns.super.statusColumn();
    }

    private LayoutFieldsContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // The result is base plus /layout_fields, a different path from LayoutContract's layout
        // Uri on the same base.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("layout_fields").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/layout_fields";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/layout_fields";
    }
}
