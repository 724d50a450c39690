/*
 * Singleton contract for the role table. Static getters give its content URI and directory MIME
 * type, and statusColumn gives its status column name.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class RoleTable implements ContractColumns {
    @NotNull
    public static final RoleTable INSTANCE = new RoleTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    /**
     * Private constructor; INSTANCE exists so the instance method statusColumn can be called.
     */
    private RoleTable() {
        super();
    }

    static {
        // Built from ContentUris.getBaseUri() plus "role". The MIME types share the same name
        // segment.
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("role").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/role";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/role";
    }

    /**
     * The dir form describes a multi-row result.
     */
    @NotNull
    public static final String getDirMimeType() {
        return dirMimeType;
    }

    @NotNull
    public static final Uri getContentUri() {
        return contentUri;
    }

    /**
     * Delegates to ContractColumns, so the column name is "_status".
     */
    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }
}
