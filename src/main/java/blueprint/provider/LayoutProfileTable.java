package blueprint.provider;

import android.net.Uri;

import com.zoho.zohoflow.data.source.local.BlueprintContract;

import org.jetbrains.annotations.NotNull;

/**
 * Rooted at BlueprintContract.CONTENT_URI, not ContentUris.getBaseUri(). It has no MIME types,
 * and its getter is reached through INSTANCE.
 */
public final class LayoutProfileTable implements ContractColumns {
    @NotNull
    public static final LayoutProfileTable INSTANCE = new LayoutProfileTable();
    @NotNull
    public static final Uri contentUri;

    private LayoutProfileTable() {
        super();
    }

    static {
        contentUri = BlueprintContract.CONTENT_URI.buildUpon().appendPath("layout_profile").build();
    }

    @NotNull
    public final Uri getContentUri() {
        return contentUri;
    }
}
