/*
 * Singleton contract for layout_section. It holds a content URI made from ContentUris.getBaseUri()
 * plus that segment, vnd.android.cursor MIME types, static getters for the URI and directory type,
 * and the status column name.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class LayoutSectionTable implements ContractColumns {
    @NotNull
    public static final LayoutSectionTable INSTANCE = new LayoutSectionTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    /**
     * Private; INSTANCE is the only object.
     */
    private LayoutSectionTable() {
        super();
    }

    static {
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("layout_section").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/layout_section";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/layout_section";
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
     * Returns the ContractColumns default, "_status", unchanged; since it isn't static, it is
     * called on INSTANCE.
     */
    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }
}
