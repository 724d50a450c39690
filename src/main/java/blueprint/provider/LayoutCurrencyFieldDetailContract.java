/*
 * Describes the layout_currency_field_detail resource: a single shared instance, its content Uri
 * under the base Uri, and the MIME strings for it, all fixed once during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

/**
 * Does not override statusColumn, so it uses the ContractColumns default.
 */
public final class LayoutCurrencyFieldDetailContract implements ContractColumns {

    public static final LayoutCurrencyFieldDetailContract INSTANCE = new LayoutCurrencyFieldDetailContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private LayoutCurrencyFieldDetailContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // Reading the base here initializes ContentUris first, so contentUri becomes base plus
        // /layout_currency_field_detail.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("layout_currency_field_detail").build();
        contentUri = build;
        // The dir form is for cursors over many rows and the item form for one row, following
        // Android's convention.
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/layout_currency_field_detail";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/layout_currency_field_detail";
    }
}
