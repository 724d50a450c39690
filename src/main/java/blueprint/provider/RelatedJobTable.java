/*
 * Singleton contract for related_jobs. The content URI is ContentUris.getBaseUri() with that
 * segment appended, and the MIME types use the same name in vnd.android.cursor form.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class RelatedJobTable implements ContractColumns {
    @NotNull
    public static final RelatedJobTable INSTANCE = new RelatedJobTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    private RelatedJobTable() {
        super();
    }

    static {
        // Executed once, when the class is first used; a failure here leaves the class unusable.
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("related_jobs").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/related_jobs";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/related_jobs";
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
     * Yields the interface default, "_status".
     */
    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }
}
