/*
 * Builds two content URIs on ContentUris.getBaseUri(), user_team and teams_users, plus user_team
 * MIME types. getContentUri and getDirMimeType are static and cover user_team only.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class UserTeamTable implements ContractColumns {
    @NotNull
    public static final UserTeamTable INSTANCE = new UserTeamTable();
    @NotNull
    private static final Uri userTeamUri;
    @NotNull
    private static final Uri teamsUsersUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    private UserTeamTable() {
        super();
    }

    static {
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("user_team").build();
        userTeamUri = uri;
        // teams_users is a separate segment with its own Uri, built from a fresh builder on the
        // same base.
        Uri uri2 = ContentUris.getBaseUri().buildUpon().appendPath("teams_users").build();
        teamsUsersUri = uri2;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/user_team";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/user_team";
    }

    @NotNull
    public static final String getDirMimeType() {
        return dirMimeType;
    }

    /**
     * Returns userTeamUri, not teamsUsersUri.
     */
    @NotNull
    public static final Uri getContentUri() {
        return userTeamUri;
    }

    /**
     * Delegates to ContractColumns, so the status column is "_status".
     */
    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }
}
