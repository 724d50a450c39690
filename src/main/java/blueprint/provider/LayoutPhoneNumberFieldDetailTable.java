/*
 * Holds the layout_phone_number_field_detail table's content URI, built on
 * ContentUris.getBaseUri(), and its vnd.android.cursor MIME types. The URI and the directory type
 * are read through static getters.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class LayoutPhoneNumberFieldDetailTable implements ContractColumns {
    @NotNull
    public static final LayoutPhoneNumberFieldDetailTable INSTANCE = new LayoutPhoneNumberFieldDetailTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    /**
     * Private constructor: INSTANCE is the sole object, though the static getters don't need it.
     */
    private LayoutPhoneNumberFieldDetailTable() {
        super();
    }

    static {
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("layout_phone_number_field_detail").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/layout_phone_number_field_detail";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/layout_phone_number_field_detail";
    }

    /**
     * Directory type, the vnd.android.cursor.dir form Android uses for a cursor of several rows.
     */
    @NotNull
    public static final String getDirMimeType() {
        return dirMimeType;
    }

    @NotNull
    public static final Uri getContentUri() {
        return contentUri;
    }
}
