/*
 * Describes two provider resources on one shared instance: draft_job and draft_job_detail, each
 * with a private Uri appended to the base Uri and a static getter. The MIME strings cover only
 * draft_job, and everything is set once during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

public final class WelraVioContract implements ContractColumns {
    public static final WelraVioContract INSTANCE = new WelraVioContract();
    private static final Uri welraVioDetailUri;
    private static final Uri welraVioUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Passes through to the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    private WelraVioContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getWelraVioUri() {
        return welraVioUri;
    }

    public static final Uri getWelraVioDetailUri() {
        return welraVioDetailUri;
    }

    static {
        // Reading the base first initializes ContentUris, so welraVioUri becomes base plus
        // /draft_job.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("draft_job").build();
        welraVioUri = build;
        // A second builder from the same base gives base plus /draft_job_detail, a sibling path
        // rather than a child of draft_job.
        Uri baseUri2 = ContentUris.getBaseUri();
        Uri build2 = baseUri2.buildUpon().appendPath("draft_job_detail").build();
        welraVioDetailUri = build2;
        // These name only the draft_job segment; no MIME string here refers to draft_job_detail.
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/draft_job";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/draft_job";
    }
}
