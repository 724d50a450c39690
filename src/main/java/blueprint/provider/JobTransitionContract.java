/*
 * Describes the job_transition resource: a single shared instance, the content Uri under the base
 * Uri, and MIME strings for many rows and for one row, all set once during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

public final class JobTransitionContract implements ContractColumns {
    public static final JobTransitionContract INSTANCE = new JobTransitionContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Passes through to the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    private JobTransitionContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // Calling getBaseUri makes ContentUris initialize first, so this yields base plus
        // /job_transition.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("job_transition").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/job_transition";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/job_transition";
    }
}
