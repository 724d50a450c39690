package blueprint.provider;

import android.net.Uri;
import com.zoho.zohoflow.data.source.local.LocalContract;

/**
 * Built on LocalContract.BASE_CONTENT_URI, not on ContentUris' base. getUri is an instance method,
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
        Uri build = LocalContract.BASE_CONTENT_URI.buildUpon().appendPath("my_request_job_maping").build();
        uri = build;
    }
}
