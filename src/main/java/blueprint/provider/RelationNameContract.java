/*
 * Describes the relation_name resource: a shared instance, a content Uri built on the base Uri,
 * and MIME strings for many rows and for one row, each set once in the static block.
 */
package blueprint.provider;

import android.net.Uri;

public final class RelationNameContract implements ContractColumns {

    public static final RelationNameContract INSTANCE = new RelationNameContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private RelationNameContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String statusColumn() {
        // Returns the ContractColumns default without change.
        return ContractColumns.super.statusColumn();
    }

    static {
        // Reading the base here makes ContentUris initialize, so contentUri becomes base plus
        // /relation_name.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("relation_name").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/relation_name";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/relation_name";
    }
}
