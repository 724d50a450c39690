/*
 * Singleton contract for the team table. It holds a content URI built on ContentUris.getBaseUri(),
 * matching vnd.android.cursor MIME types, and gives the "_status" column name through
 * statusColumn.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class TeamTable implements ContractColumns {
    @NotNull
    public static final TeamTable INSTANCE = new TeamTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    private TeamTable() {
        super();
    }

    static {
        // Appends the single segment team to the base URI; this runs once per class load.
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("team").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/team";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/team";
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
     * Returns the ContractColumns default unchanged.
     */
    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }
}
