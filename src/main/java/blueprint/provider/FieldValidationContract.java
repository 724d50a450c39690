/*
 * Describes the field_validation resource: a single shared instance, a content Uri built from the
 * base Uri, and the MIME strings for it. Each value is set once, when the class initializes.
 */
package blueprint.provider;

import android.net.Uri;

public final class FieldValidationContract implements ContractColumns {

    public static final FieldValidationContract INSTANCE = new FieldValidationContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private FieldValidationContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String statusColumn() {
        // Gives back the ContractColumns default unchanged.
        return ContractColumns.super.statusColumn();
    }

    static {
        // Getting the base here triggers ContentUris initialization, so the base is set before
        // /field_validation is appended to it.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("field_validation").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/field_validation";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/field_validation";
    }
}
