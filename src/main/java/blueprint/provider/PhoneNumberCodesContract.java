/*
 * Describes the phone_number_codes resource: a single shared instance, its content Uri appended to
 * the base Uri, and directory and item MIME strings, all fixed during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

/**
 * Does not override statusColumn, so it uses the ContractColumns default.
 */
public final class PhoneNumberCodesContract implements ContractColumns {
    public static final PhoneNumberCodesContract INSTANCE = new PhoneNumberCodesContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    private PhoneNumberCodesContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // getBaseUri triggers ContentUris initialization, so this yields base plus
        // /phone_number_codes.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("phone_number_codes").build();
        contentUri = build;
        // The dir form is what a provider reports for many rows, and the item form for one row,
        // following Android's convention.
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/phone_number_codes";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/phone_number_codes";
    }
}
