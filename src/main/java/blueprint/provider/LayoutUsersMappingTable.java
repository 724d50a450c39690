package blueprint.provider;

import android.net.Uri;

import com.zoho.zohoflow.data.source.local.BlueprintContract;

import org.jetbrains.annotations.NotNull;

/**
 * Rooted at BlueprintContract.CONTENT_URI, not ContentUris.getBaseUri(), and defines no MIME
 * types. The getter is reached through INSTANCE.
 */
public final class LayoutUsersMappingTable implements ContractColumns {
    @NotNull
    public static final LayoutUsersMappingTable INSTANCE = new LayoutUsersMappingTable();
    @NotNull
    public static final Uri contentUri;

    private LayoutUsersMappingTable() {
        super();
    }

    static {
        contentUri = BlueprintContract.CONTENT_URI.buildUpon().appendPath("layout_users_mapping").build();
    }

    @NotNull
    public final Uri getContentUri() {
        return contentUri;
    }
}
