/*
 * Describes the module_details resource: a shared instance, the content Uri under the base Uri,
 * and directory and item MIME strings, each assigned once in the static initializer.
 */
package blueprint.provider;

import android.net.Uri;

public final class ModuleDetailsContract implements ContractColumns {

    public static final ModuleDetailsContract INSTANCE = new ModuleDetailsContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private ModuleDetailsContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String statusColumn() {
        // Gives the same value as the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    static {
        // Reading the base first initializes ContentUris, so contentUri becomes base plus
        // /module_details.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("module_details").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/module_details";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/module_details";
    }
}
