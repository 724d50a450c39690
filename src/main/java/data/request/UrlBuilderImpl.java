/*
 * Builds the layouts request URL by adding the path mylayouts to the configured base URL and
 * appending the portal id as a query parameter.
 */
package data.request;

import android.net.Uri;

import app.contacts.ApiEndpoints;
import app.contacts.BaseUrls;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UrlBuilderImpl implements UrlBuilder {
    public static final Companion Companion = new Companion(null);

    @Override
    public String buildUrl(String portalId) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        // The built string is parsed back into a Uri so the query parameter can be added with
        // encoding; for example, a portal id of a b is appended as a%20b.
        Uri.Builder buildUponParam = Uri.parse(new ApiEndpoints.UrlBuilder(BaseUrls.Companion.getBaseUrl()).path("mylayouts").build()).buildUpon();

        buildUponParam.appendQueryParameter(ApiEndpoints.ParamNames.INSTANCE.getPortalIdKey(), portalId);
        String string = buildUponParam.build().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
