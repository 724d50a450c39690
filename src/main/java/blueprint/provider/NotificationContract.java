/*
 * Describes the notification resource: a shared instance, a content Uri appended to the base Uri,
 * and MIME strings for many rows and for one row, all fixed during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

public final class NotificationContract implements ContractColumns {
    public static final NotificationContract INSTANCE = new NotificationContract();
    public static final Uri contentUri;
    private static final String dirMimeType;
    private static final String itemMimeType;

    @Override
    public String statusColumn() {
        // Returns the ContractColumns default unchanged.
        return ContractColumns.super.statusColumn();
    }

    private NotificationContract() {
    }

    public static final String getDirMimeType() {
        return dirMimeType;
    }

    public static final Uri getContentUri() {
        return contentUri;
    }

    static {
        // Calling getBaseUri makes ContentUris initialize first, so the base is set before it is
        // extended to base plus /notification.
        Uri baseUri = ContentUris.getBaseUri();
        Uri build = baseUri.buildUpon().appendPath("notification").build();
        contentUri = build;
        dirMimeType = "vnd.android.cursor.dir/com.zoho.blueprint/notification";
        itemMimeType = "vnd.android.cursor.item/com.zoho.blueprint/notification";
    }
}
