/*
 * Describes the parallel_transition_group resource: a shared instance, the content Uri built from
 * the base Uri, and MIME strings for it, all assigned once in the static initializer.
 */
package blueprint.provider;

import android.net.Uri;

/**
 * This class does not override statusColumn, so it uses the ContractColumns default.
 */
public final class ParallelTransitionGroupContract implements ContractColumns {
    public static final ParallelTransitionGroupContract INSTANCE = new ParallelTransitionGroupContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    private ParallelTransitionGroupContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // Reading the base here initializes ContentUris first, so contentUri becomes base plus
        // /parallel_transition_group.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("parallel_transition_group").build();
        contentUri = build;
        // The dir prefix marks a cursor of many rows under Android's convention, and the item
        // prefix a single row.
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/parallel_transition_group";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/parallel_transition_group";
    }
}
