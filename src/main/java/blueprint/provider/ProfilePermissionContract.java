/*
 * Describes the profile_permission resource: a single shared instance, its content Uri under the
 * base Uri, and directory and item MIME strings, all set once when the class initializes.
 */
package blueprint.provider;

import android.net.Uri;

public final class ProfilePermissionContract implements ContractColumns {

    public static final ProfilePermissionContract INSTANCE = new ProfilePermissionContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private ProfilePermissionContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String statusColumn() {
        // Delegates to the ContractColumns default unchanged.
        return ContractColumns.super.statusColumn();
    }

    static {
        // Calling getBaseUri initializes ContentUris first, so the base is set before it is
        // extended to base plus /profile_permission.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("profile_permission").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/profile_permission";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/profile_permission";
    }
}
