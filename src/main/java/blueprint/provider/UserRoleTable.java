/*
 * Singleton contract for user_role. Its content URI is ContentUris.getBaseUri() with user_role
 * appended, its MIME types use the vnd.android.cursor form, and statusColumn gives the status
 * column name.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class UserRoleTable implements ContractColumns {
    @NotNull
    public static final UserRoleTable INSTANCE = new UserRoleTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    private UserRoleTable() {
        super();
    }

    static {
        // Runs on first use of the class; a null base URI would make the initializer fail.
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("user_role").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/user_role";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/user_role";
    }

    @NotNull
    public static final String getDirMimeType() {
        return dirMimeType;
    }

    @NotNull
    public static final Uri getContentUri() {
        return contentUri;
    }

    /**
     * Inherits "_status" unchanged from ContractColumns.
     */
    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }
}
