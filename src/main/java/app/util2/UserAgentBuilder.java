/*
 * Builds the User-Agent string once and caches it in a static field until clearUserAgentCache
 * resets it. The string joins several parts: the product name, the bracketed part of the system
 * http.agent value, the signed-in user's location and SSO flag, the locale, the time zone, a
 * phone-or-tablet marker and the device manufacturer. An optional proxy prefix is added on each
 * call, not cached.
 */
package app.util2;

import android.os.Build;

import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.zohoflow.base.BaseApplication;

import app.res.DimenIds;

import kotlin.jvm.internal.Intrinsics;
import java.util.Locale;
import java.util.TimeZone;


public final class UserAgentBuilder {
    public static final UserAgentBuilder INSTANCE = new UserAgentBuilder();
    private static String userAgentCache;

    private UserAgentBuilder() {
    }

    public static final void clearUserAgentCache() {
        userAgentCache = null;
    }

    /**
     * Kotlin default-argument bridge: when bit 0 of mask is set, withProxy defaults to false
     * before getUserAgent is called.
     */
    public static /* synthetic */ String getUserAgent$default(boolean withProxy, int mask, Object marker) {
        if ((mask & 1) != 0) {
            withProxy = false;
        }
        return getUserAgent(withProxy);
    }

    public static final String getUserAgent(boolean withProxy) {
        String agentDetails;
        if (userAgentCache == null) {
            String property = System.getProperty("http.agent");
            UserData currentUser = AuthHelper.getCurrentUser();
            if (property != null) {
                // Keeps the system http.agent value from its first '(' to the end.
                agentDetails = property.substring(property.indexOf("("), property.length());
                Intrinsics.checkNotNullExpressionValue(agentDetails, "substring(...)");
            } else {
                agentDetails = null;
            }
            StringBuilder productBuilder = new StringBuilder();
            productBuilder.append("Zoho Qntrl/3.1.4 ");
            productBuilder.append(agentDetails);
            String product = productBuilder.toString();
            // Without a signed-in user the segment is the literal "nouser". Signing in does not
            // change the cached string until clearUserAgentCache runs.
            String userInfo = "nouser";
            if (currentUser != null) {
                StringBuilder userBuilder = new StringBuilder();
                userBuilder.append("DC:");
                userBuilder.append(currentUser.getLocation());
                userBuilder.append(";SSO:");
                userBuilder.append(currentUser.isSSOAccount());
                userInfo = userBuilder.toString();
            }
            StringBuilder headBuilder = new StringBuilder();
            headBuilder.append(product);
            headBuilder.append(" ");
            headBuilder.append(userInfo);
            headBuilder.append(";");
            String head = headBuilder.toString();
            String locale = Locale.getDefault().toString();
            Intrinsics.checkNotNullExpressionValue(locale, "toString(...)");
            StringBuilder timeZone = new StringBuilder();
            timeZone.append(TimeZone.getDefault().getID());
            timeZone.append(" ");
            // daylight false with style 0 (TimeZone.SHORT) gives the zone's short standard-time
            // name after its id.
            timeZone.append(TimeZone.getDefault().getDisplayName(false, 0));
            StringBuilder agentBuilder = new StringBuilder();
            agentBuilder.append(head);
            agentBuilder.append("L:");
            agentBuilder.append(locale);
            agentBuilder.append(";TZ:");
            agentBuilder.append(timeZone);
            agentBuilder.append(";D:");
            // The D: segment is "T" when the isTablet resource boolean is true, otherwise "P".
            agentBuilder.append(BaseApplication.getInstance().getResources().getBoolean(DimenIds.isTablet) ? "T" : "P");
            agentBuilder.append(";M:");
            agentBuilder.append(Build.MANUFACTURER);
            agentBuilder.append(";Android");
            userAgentCache = agentBuilder.toString();
        }
        String agent = userAgentCache;
        if (agent != null) {
            // With withProxy the cached string gets a proxy token and a space in front of it.
            // Without it the cached string is returned unchanged.
            if (withProxy) {
                StringBuilder proxyBuilder = new StringBuilder();
                proxyBuilder.append("ZohoMobileProxy ");
                proxyBuilder.append(agent);
                return proxyBuilder.toString();
            }
            if (!withProxy) {
                return agent;
            }
        } else if (withProxy) {
            StringBuilder proxyBuilder = new StringBuilder();
            proxyBuilder.append("ZohoMobileProxy ");
            proxyBuilder.append("Zoho Qntrl/3.1.4 Android");
            return proxyBuilder.toString();
        }
        return "Zoho Qntrl/3.1.4 Android";
    }
}
