/*
 * Describes the cv_criteria resource: a single shared instance, a content Uri appended to the base
 * Uri, and MIME strings for many rows and for one row, all set in the static block.
 */
package blueprint.provider;

import android.net.Uri;

public final class CvCriteriaContract implements ContractColumns {

    public static final CvCriteriaContract INSTANCE = new CvCriteriaContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private CvCriteriaContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String statusColumn() {
        // Returns the ContractColumns default unchanged.
        return ContractColumns.super.statusColumn();
    }

    static {
        // The base comes from ContentUris, so changing its root Uri moves this Uri too; here it
        // becomes base plus /cv_criteria.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("cv_criteria").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/cv_criteria";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/cv_criteria";
    }
}
