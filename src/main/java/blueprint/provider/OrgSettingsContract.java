/*
 * Describes the org_settings resource: a single shared instance, its content Uri under the base
 * Uri, and directory and item MIME strings, each set once when the class initializes.
 */
package blueprint.provider;

import android.net.Uri;

public final class OrgSettingsContract implements ContractColumns {
    public static final OrgSettingsContract INSTANCE = new OrgSettingsContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Delegates to the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    private OrgSettingsContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // The base comes from ContentUris, so this Uri follows any change to the root; here it is
        // base plus /org_settings.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("org_settings").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/org_settings";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/org_settings";
    }
}
