/*
 * Describes the profile resource: a shared instance, the content Uri appended to the base Uri, and
 * MIME strings for it, all fixed in the static initializer.
 */
package blueprint.provider;

import android.net.Uri;

public final class ProfileContract implements ContractColumns {
    public static final ProfileContract INSTANCE = new ProfileContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Gives the same value as the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    private ProfileContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // This yields base plus /profile, which is separate from ProfilePermissionContract's
        // /profile_permission on the same base.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("profile").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/profile";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/profile";
    }
}
