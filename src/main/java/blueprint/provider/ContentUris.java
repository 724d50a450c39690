/*
 * Holds the root content Uri that every contract in this package builds on, plus one
 * edit_job_fields Uri derived from it. Both are fixed once, when the class initializes.
 */
package blueprint.provider;

import android.net.Uri;

public abstract class ContentUris {
    private static final Uri baseUri;
    public static final Uri editJobFieldsUri;

    public static final Uri getBaseUri() {
        return baseUri;
    }

    public static final Uri getEditJobFieldsUri() {
        return editJobFieldsUri;
    }

    static {
        Uri parse = Uri.parse("content://com.zoho.blueprint");
        baseUri = parse;
        // appendPath adds one encoded segment, so this gives the root Uri followed by
        // /edit_job_fields.
        Uri build = baseUri.buildUpon().appendPath("edit_job_fields").build();
        editJobFieldsUri = build;
    }
}
