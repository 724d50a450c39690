/*
 * Describes the layout_field_to_picklist resource: a shared instance, the content Uri appended to
 * the base Uri, and directory and item MIME strings. The static block sets each one once.
 */
package blueprint.provider;

import android.net.Uri;

public final class LayoutFieldToPicklistContract implements ContractColumns {
    public static final LayoutFieldToPicklistContract INSTANCE = new LayoutFieldToPicklistContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Delegates to the ContractColumns default without change.
        return ContractColumns.super.statusColumn();
    }

    private LayoutFieldToPicklistContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // getBaseUri makes ContentUris initialize before its base is extended with
        // /layout_field_to_picklist.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("layout_field_to_picklist").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/layout_field_to_picklist";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/layout_field_to_picklist";
    }
}
