package data.request;

import android.net.Uri;

import app.contacts.ApiEndpoints;
import app.contacts.BaseUrls;

import app.collections.g_2;
import app.collections.m_2;

public final class UrlBuilderImpl implements UrlBuilder {
    public static final Companion Companion = new Companion(null);

    @Override
    public String buildUrl(String portalId) {
        m_2.f(portalId, "portalId");
        // The base URL plus the mylayouts path is parsed back into a Uri so that a query parameter
        // can be appended.
        Uri.Builder buildUponParam = Uri.parse(new ApiEndpoints.UrlBuilder(BaseUrls.Companion.getBaseUrl()).path("mylayouts").build()).buildUpon();

        // Uri.Builder encodes the value, so reserved characters in the portal id stay inside the
        // parameter.
        buildUponParam.appendQueryParameter(ApiEndpoints.ParamNames.INSTANCE.getPortalIdKey(), portalId);
        String string = buildUponParam.build().toString();
        m_2.e(string, "toString(...)");
        return string;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(g_2 marker) {
            this();
        }
    }
}
