/*
 * Constants for the layout_job_list_filter_entry table. The content URI is
 * ContentUris.getBaseUri() plus that segment, the MIME types are in vnd.android.cursor form, and
 * static getters expose the URI and the directory type.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class LayoutJobListFilterEntryTable implements ContractColumns {
    @NotNull
    public static final LayoutJobListFilterEntryTable INSTANCE = new LayoutJobListFilterEntryTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    private LayoutJobListFilterEntryTable() {
        super();
    }

    static {
        // Runs once, on first use of the class, so getBaseUri() must already return a usable Uri
        // at that point.
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("layout_job_list_filter_entry").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/layout_job_list_filter_entry";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/layout_job_list_filter_entry";
    }

    @NotNull
    public static final String getDirMimeType() {
        return dirMimeType;
    }

    @NotNull
    public static final Uri getContentUri() {
        return contentUri;
    }
}
