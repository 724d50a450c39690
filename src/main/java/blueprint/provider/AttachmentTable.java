/*
 * Singleton contract for the attachment table. Its content URI and directory MIME type come
 * through static getters, and statusColumn on INSTANCE gives the "_status" column name.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class AttachmentTable implements ContractColumns {
    @NotNull
    public static final AttachmentTable INSTANCE = new AttachmentTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    /**
     * Private, so INSTANCE is the only object; it exists so the instance method statusColumn can
     * be called.
     */
    private AttachmentTable() {
        super();
    }

    static {
        // Built from ContentUris.getBaseUri() plus "attachment". Dir and item MIME types share
        // that segment.
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("attachment").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/attachment";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/attachment";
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
     * Delegates to the ContractColumns default, so this returns "_status".
     */
    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }
}
