/*
 * Describes the cv_job_list resource: a shared instance, the content Uri under the base Uri, and
 * the MIME strings a provider reports for it. Everything is assigned once, during class
 * initialization.
 */
package blueprint.provider;

import android.net.Uri;

public final class CvJobListContract implements ContractColumns {

    public static final CvJobListContract INSTANCE = new CvJobListContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private CvJobListContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String statusColumn() {
        // Passes straight through to the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    static {
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("cv_job_list").build();
        contentUri = build;
        // The dir form follows Android's convention for a cursor of many rows, and the item form
        // for a single row.
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/cv_job_list";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/cv_job_list";
    }
}
