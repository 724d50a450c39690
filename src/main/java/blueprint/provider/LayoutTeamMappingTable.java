/*
 * Holds the layout_team_mapping content URI, appended to BlueprintContract.CONTENT_URI instead of
 * ContentUris.getBaseUri(); there are no MIME types.
 */
package blueprint.provider;

import android.net.Uri;

import com.zoho.zohoflow.data.source.local.BlueprintContract;

import org.jetbrains.annotations.NotNull;

public final class LayoutTeamMappingTable implements ContractColumns {
    @NotNull
    public static final LayoutTeamMappingTable INSTANCE = new LayoutTeamMappingTable();
    @NotNull
    public static final Uri contentUri;

    private LayoutTeamMappingTable() {
        super();
    }

    static {
        contentUri = BlueprintContract.CONTENT_URI.buildUpon().appendPath("layout_team_mapping").build();
    }

    /**
     * Instance getter, unlike the static ones on the ContentUris-based tables; call it through
     * INSTANCE.
     */
    @NotNull
    public final Uri getContentUri() {
        return contentUri;
    }
}
