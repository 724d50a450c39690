/*
 * Describes the job_activities resource of the provider: a single shared instance, its content Uri
 * built on the base Uri, and directory and item MIME strings, all set once in the static block.
 */
package blueprint.provider;

import android.net.Uri;

public final class NorvoBexContract implements ContractColumns {
    public static final NorvoBexContract INSTANCE = new NorvoBexContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Passes through to the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    private NorvoBexContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        Uri baseUri = ContentUris.getBaseUri();
        // The appended segment is job_activities, so the MIME strings below use that same segment.
        Uri build = baseUri.buildUpon().appendPath("job_activities").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/job_activities";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/job_activities";
    }
}
