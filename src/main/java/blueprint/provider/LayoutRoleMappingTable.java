/*
 * Builds the layout_role_mapping content URI on BlueprintContract.CONTENT_URI, not
 * ContentUris.getBaseUri(), and defines no MIME types.
 */
package blueprint.provider;

import android.net.Uri;

import com.zoho.zohoflow.data.source.local.BlueprintContract;

import org.jetbrains.annotations.NotNull;

public final class LayoutRoleMappingTable implements ContractColumns {
    @NotNull
    public static final LayoutRoleMappingTable INSTANCE = new LayoutRoleMappingTable();
    @NotNull
    public static final Uri contentUri;

    private LayoutRoleMappingTable() {
        super();
    }

    static {
        contentUri = BlueprintContract.CONTENT_URI.buildUpon().appendPath("layout_role_mapping").build();
    }

    /**
     * Non-static getter: reach it through INSTANCE, or read the public contentUri field directly.
     */
    @NotNull
    public final Uri getContentUri() {
        return contentUri;
    }
}
