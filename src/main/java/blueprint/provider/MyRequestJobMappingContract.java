package blueprint.provider;

import android.net.Uri;

/**
 * Built on ContentUris' base Uri. getUri is an instance method,
 * so read it through INSTANCE.
 */
public final class MyRequestJobMappingContract implements ContractColumns {
    public static final MyRequestJobMappingContract INSTANCE = new MyRequestJobMappingContract();
    private static final Uri uri;

    private MyRequestJobMappingContract() {
    }

    public final Uri getUri() {
        return uri;
    }

    static {
        Uri build = ContentUris.getBaseUri().buildUpon().appendPath("my_request_job_maping").build();
        uri = build;
    }
}
