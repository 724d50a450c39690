/*
 * Describes the cv_pattern resource: a single shared instance, its content Uri built from the base
 * Uri, and directory and item MIME strings, all set once in the static initializer.
 */
package blueprint.provider;

import android.net.Uri;

public final class CvPatternContract implements ContractColumns {

    public static final CvPatternContract INSTANCE = new CvPatternContract();

    private static final String dirMimeType;

    private static final String itemMimeType;

    public static final Uri contentUri;

    private CvPatternContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String statusColumn() {
        // Gives the same value as the ContractColumns default.
        return ContractColumns.super.statusColumn();
    }

    static {
        // getBaseUri makes ContentUris initialize first, so this yields base plus /cv_pattern
        // rather than failing on an unset base.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("cv_pattern").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/cv_pattern";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/cv_pattern";
    }
}
