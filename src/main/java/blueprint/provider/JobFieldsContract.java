/*
 * Describes the job_fields resource: a shared instance, its content Uri appended to the base Uri,
 * and directory and item MIME strings, all fixed in the static initializer.
 */
package blueprint.provider;

import android.net.Uri;

public final class JobFieldsContract implements ContractColumns {
    public static final JobFieldsContract INSTANCE = new JobFieldsContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Returns the value of the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    private JobFieldsContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // This Uri is base plus /job_fields, distinct from ContentUris' edit_job_fields Uri built
        // on the same base.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("job_fields").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/job_fields";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/job_fields";
    }
}
