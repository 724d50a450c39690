/*
 * Singleton that holds two URL properties backed by UrlProperty delegates and tells whether a URL
 * starts with any of five base URLs. Reads and writes pass the KProperty entries in
 * delegatedProperties, index 0 for the extension URL and index 1 for the marketplace URL, so the
 * getters and setters must keep those indexes paired with their delegates.
 */
package app.contacts;

import app.portal4.PortalUrls2;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;


/**
 * Holds the overridable icon extension and marketplace URLs and checks a URL against
 * the known hosts.
 */
public final class UrlConfig {

    static final KProperty[] delegatedProperties = {new MutablePropertyReference1Impl(UrlConfig.class, "QNTRL_ICON_EXTENSION_URL", "getQNTRL_ICON_EXTENSION_URL()Ljava/lang/String;", 0), new MutablePropertyReference1Impl(UrlConfig.class, "QNTRL_ICON_MARKETPLACE_URL", "getQNTRL_ICON_MARKETPLACE_URL()Ljava/lang/String;", 0)};

    public static final UrlConfig INSTANCE = new UrlConfig();
    /**
     * Resolved on first read through the delegate, not when the class loads.
     */
    private static final UrlProperty readUrl = new UrlProperty("https://extension-host.example");
    private static final UrlProperty editUrl = new UrlProperty("https://marketplace-host.example");

    private UrlConfig() {
    }

    private final String getIconExtensionUrl() {
        return readUrl.getValue(this, delegatedProperties[0]);
    }

    private final String getIconMarketplaceUrl() {
        return editUrl.getValue(this, delegatedProperties[1]);
    }

    private final void setIconExtensionUrl(String str) {
        readUrl.setValue(this, delegatedProperties[0], str);
    }

    private final void setIconMarketplaceUrl(String str) {
        editUrl.setValue(this, delegatedProperties[1], str);
    }

    public final boolean showDialog(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        BaseUrls.UrlSettings urlSettings = BaseUrls.Companion;
        // Plain prefix match in the order written, stopping at the first hit; for example, a URL
        // beginning with the contact base URL returns true without resolving either icon URL.
        return url.startsWith(urlSettings.readContactBaseUrl()) || url.startsWith(urlSettings.readMproxyBaseUrl()) || url.startsWith(PortalUrls2.UrlResolver.getMproxyUrl()) || url.startsWith(getIconExtensionUrl()) || url.startsWith(getIconMarketplaceUrl());
    }

    // Clearing the values makes both URLs resolve again on the next read.
    public final void resetUrls() {
        setIconExtensionUrl("");
        setIconMarketplaceUrl("");
    }
}
