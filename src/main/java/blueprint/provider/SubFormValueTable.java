/*
 * Constants for sub_form_values: a content URI made from ContentUris.getBaseUri() plus that
 * segment, and vnd.android.cursor directory and item MIME types. The URI and the directory type
 * are exposed through static getters.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class SubFormValueTable implements ContractColumns {
    @NotNull
    public static final SubFormValueTable INSTANCE = new SubFormValueTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    private SubFormValueTable() {
        super();
    }

    static {
        // Static initialisation; getBaseUri() must return a non-null Uri by the time this class is
        // first touched.
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("sub_form_values").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/sub_form_values";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/sub_form_values";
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
