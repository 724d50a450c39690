package blueprint.provider;

import android.net.Uri;
import com.zoho.zohoflow.data.source.local.LocalContract;

public final class MyRequestLayoutContract implements ContractColumns {
    public static final MyRequestLayoutContract INSTANCE = new MyRequestLayoutContract();
    private static final Uri uri;

    private MyRequestLayoutContract() {
    }

    public final Uri getUri() {
        return uri;
    }

    static {
        // Uses LocalContract's base URI, not ContentUris.getBaseUri(). Callers reach it through
        // INSTANCE.getUri().
        Uri build = LocalContract.BASE_CONTENT_URI.buildUpon().appendPath("my_request_layout").build();
        uri = build;
    }
}
