/*
 * Contract constants for the template table. The content URI is ContentUris.getBaseUri() plus
 * template, with vnd.android.cursor directory and item MIME types and a statusColumn override.
 */
package blueprint.provider;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class TemplateTable implements ContractColumns {
    @NotNull
    public static final TemplateTable INSTANCE = new TemplateTable();
    @NotNull
    public static final Uri contentUri;
    @NotNull
    private static final String dirMimeType;
    @NotNull
    private static final String itemMimeType;

    /**
     * Private; the static getters need no instance, while statusColumn is reached through
     * INSTANCE.
     */
    private TemplateTable() {
        super();
    }

    static {
        Uri uri = ContentUris.getBaseUri().buildUpon().appendPath("template").build();
        contentUri = uri;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/template";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/template";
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
     * Same value as the interface default, "_status".
     */
    @Override
    public String statusColumn() {
        return ContractColumns.super.statusColumn();
    }
}
