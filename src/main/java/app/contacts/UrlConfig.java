package app.contacts;

import app.portal4.PortalUrls2;

import app.collections.p_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import qj.n_2;

/**
 * Holds the overridable icon extension and marketplace URLs and checks a URL against
 * the known hosts.
 */
public final class UrlConfig {

    /**
     * Index 0 belongs to the extension URL and index 1 to the marketplace URL; the getters and
     * setters pass these to UrlProperty.
     */
    static final KProperty[] delegatedProperties = {new p_2(UrlConfig.class, "QNTRL_ICON_EXTENSION_URL", "getQNTRL_ICON_EXTENSION_URL()Ljava/lang/String;", 0), new p_2(UrlConfig.class, "QNTRL_ICON_MARKETPLACE_URL", "getQNTRL_ICON_MARKETPLACE_URL()Ljava/lang/String;", 0)};

    public static final UrlConfig INSTANCE = new UrlConfig();
    /**
     * readUrl holds the extension URL and editUrl the marketplace URL.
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

    /**
     * True when any of the five checks passes for url; the two icon URLs are resolved here on
     * first use if still empty.
     */
    public final boolean showDialog(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        UrlSettings.Companion urlSettings = UrlSettings.Companion;
        return n_2.K(url, urlSettings.readContactBaseUrl(), false, 2, null) || n_2.K(url, urlSettings.readMproxyBaseUrl(), false, 2, null) || n_2.K(url, PortalUrls2.INSTANCE.getBaseUrl(), false, 2, null) || n_2.K(url, getIconExtensionUrl(), false, 2, null) || n_2.K(url, getIconMarketplaceUrl(), false, 2, null);
    }

    // Clearing the values makes both URLs resolve again on the next read.
    public final void resetUrls() {
        setIconExtensionUrl("");
        setIconMarketplaceUrl("");
    }
}
