/*
 * Describes the currency_symbol resource of the content provider: one shared instance, its content
 * Uri and the MIME type strings for it. All of these are set once in the static initializer.
 */
package blueprint.provider;

import android.net.Uri;

public final class CurrencySymbolContract implements ContractColumns {

    public static final CurrencySymbolContract INSTANCE = new CurrencySymbolContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private CurrencySymbolContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // Reading the base here makes ContentUris initialize first, so contentUri is always the
        // base with /currency_symbol appended.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("currency_symbol").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/currency_symbol";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/currency_symbol";
    }
}
