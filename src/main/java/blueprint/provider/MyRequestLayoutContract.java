/*
 * Exposes one Uri, the base content Uri with a my_request_layout segment, held in a private static
 * field that is set once during class initialization.
 */
package blueprint.provider;

import android.net.Uri;

public final class MyRequestLayoutContract implements ContractColumns {
    public static final MyRequestLayoutContract INSTANCE = new MyRequestLayoutContract();
    private static final Uri uri;

    private MyRequestLayoutContract() {
    }

    /**
     * This is an instance getter over a static field.
     */
    public final Uri getUri() {
        return uri;
    }

    static {
        // Built on ContentUris.getBaseUri(). Callers reach it through
        // INSTANCE.getUri().
        Uri build = ContentUris.getBaseUri().buildUpon().appendPath("my_request_layout").build();
        uri = build;
    }
}
