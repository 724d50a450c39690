/*
 * Builds an Authorization header value by putting a fixed scheme word and a space in front of the
 * access token; a null token throws first.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;
public final class OAuthHeaders {
    public static final OAuthHeaders instance = new OAuthHeaders();

    private OAuthHeaders() { }

    public final String buildAuthorizationHeader(String accesToken) {
        Intrinsics.checkNotNullParameter(accesToken, "accesToken");
        return "Acme-oauthtoken " + accesToken;
    }
}
