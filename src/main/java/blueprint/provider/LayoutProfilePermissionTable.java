/*
 * Content URI for the layout_profile_permission table, appended to BlueprintContract.CONTENT_URI
 * rather than ContentUris.getBaseUri(); no MIME types are defined.
 */
package blueprint.provider;

import android.net.Uri;

import com.zoho.zohoflow.data.source.local.BlueprintContract;

import org.jetbrains.annotations.NotNull;

public final class LayoutProfilePermissionTable implements ContractColumns {
    @NotNull
    public static final LayoutProfilePermissionTable INSTANCE = new LayoutProfilePermissionTable();
    @NotNull
    public static final Uri contentUri;

    private LayoutProfilePermissionTable() {
        super();
    }

    static {
        contentUri = BlueprintContract.CONTENT_URI.buildUpon().appendPath("layout_profile_permission").build();
    }

    /**
     * An instance method, so callers use INSTANCE.getContentUri() or the public static field.
     */
    @NotNull
    public final Uri getContentUri() {
        return contentUri;
    }
}
