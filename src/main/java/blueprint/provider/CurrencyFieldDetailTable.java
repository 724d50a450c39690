/*
 * Singleton contract for currency_field_detail. Its content URI appends that segment to
 * ContentUris.getBaseUri(), and its directory and single-item MIME types follow Android's
 * vnd.android.cursor convention.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class CurrencyFieldDetailTable implements ContractColumns {
    @NotNull
    public static final CurrencyFieldDetailTable INSTANCE = new CurrencyFieldDetailTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    private CurrencyFieldDetailTable() {
        super();
    }

    static {
        // If getBaseUri() throws or returns null when this class first loads, the initializer
        // fails and the class can't be used.
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("currency_field_detail").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/currency_field_detail";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/currency_field_detail";
    }

    @NotNull
    public static final String getDirMimeType() {
        return dirMimeType;
    }

    @NotNull
    public static final Uri getContentUri() {
        return contentUri;
    }
}
