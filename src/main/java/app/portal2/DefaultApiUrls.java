/*
 * Builds request URLs from the configured base URL. Each path is composed with
 * ApiEndpoints.UrlBuilder, then reparsed into an Android Uri builder so that query parameters
 * named by ApiEndpoints.ParamNames can be appended and encoded. The base URL is fetched again on
 * every call, so a change to it affects the URLs built afterwards.
 */
package app.portal2;

import android.net.Uri;

import app.contacts.ApiEndpoints;
import app.contacts.BaseUrls;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultApiUrls implements ApiUrls {
    public static final Companion Companion = new Companion(null);

    @Override
    public String buildSearchUrl(String orgId, String layoutId, String fieldId, int startIndex) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(fieldId, "fieldId");
        // The path is base/search/lookup_values. Parameters follow in the order portal id, layout
        // id, start index, field id; a startIndex of 40 becomes the string 40.
        String url = new ApiEndpoints.UrlBuilder(BaseUrls.Companion.getBaseUrl()).appendPath("search").appendPath("lookup_values").build();
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        ApiEndpoints.ParamNames params = ApiEndpoints.ParamNames.INSTANCE;
        uriBuilder.appendQueryParameter(params.getPortalIdParam(), orgId).appendQueryParameter(params.getLayoutIdParam(), layoutId).appendQueryParameter(params.getStartIndexParam(), String.valueOf(startIndex)).appendQueryParameter(params.getFieldIdParam(), fieldId);
        return uriBuilder.build().toString();
    }

    public String buildServiceTemplateUrl(String portalId, String serviceId) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        // serviceId is appended as a path segment after template, and the flag parameter is fixed
        // to true.
        String url = new ApiEndpoints.UrlBuilder(BaseUrls.Companion.getBaseUrl()).appendPath("template").appendPath(serviceId).build();
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        ApiEndpoints.ParamNames params = ApiEndpoints.ParamNames.INSTANCE;
        uriBuilder.appendQueryParameter(params.getPortalIdParam(), portalId).appendQueryParameter(params.getFlagParam(), "true");
        return uriBuilder.build().toString();
    }

    public String buildTemplateListUrl(String portalId, int startIndex) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        String url = new ApiEndpoints.UrlBuilder(BaseUrls.Companion.getBaseUrl()).appendPath("template").build();
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        ApiEndpoints.ParamNames params = ApiEndpoints.ParamNames.INSTANCE;
        // The limit parameter is fixed at 200 and the flag at true; only portalId and startIndex
        // vary from call to call.
        uriBuilder.appendQueryParameter(params.getPortalIdParam(), portalId).appendQueryParameter(params.getStartIndexParam(), String.valueOf(startIndex)).appendQueryParameter(params.getFlagParam(), "true").appendQueryParameter(params.getLimitParam(), "200");
        return uriBuilder.build().toString();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
