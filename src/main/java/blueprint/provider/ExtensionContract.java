package blueprint.provider;

import android.net.Uri;

/**
 * Describes the extension resource of the provider: a single shared instance, a content Uri
 * appended to the base Uri, and MIME strings for many rows and for one, all fixed during class
 * initialization.
 */
public final class ExtensionContract implements ContractColumns {

    public static final ExtensionContract INSTANCE = new ExtensionContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private ExtensionContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String statusColumn() {
        // Returns the ContractColumns default as is.
        return ContractColumns.super.statusColumn();
    }

    static {
        // Reading the base first initializes ContentUris, so contentUri becomes base plus
        // /extension.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("extension").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/extension";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/extension";
    }
}
