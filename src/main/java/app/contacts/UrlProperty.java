package app.contacts;

import app.portal4.PortalUrls2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Property delegate for a URL: while the stored value is empty it is resolved from the
 * default URL on read; a set value replaces it.
 */
final class UrlProperty {
    private final String defaultUrl;
    /**
     * Empty means unresolved: the next read resolves defaultUrl, so setting an empty value forces
     * a fresh lookup.
     */
    private String cachedUrl = "";

    public UrlProperty(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.defaultUrl = url;
    }

    public final String getValue(Object thisRef, KProperty<?> kProperty) {
        Intrinsics.checkNotNullParameter(kProperty, "kProperty");
        if (Intrinsics.areEqual(this.cachedUrl, "")) {
            this.cachedUrl = PortalUrls2.UrlResolver.resolveWithProxy(this.defaultUrl);
        }
        return this.cachedUrl;
    }

    /**
     * A non-empty value is returned as is on later reads until it is reset.
     */
    public final void setValue(Object thisRef, KProperty<?> kProperty, String value) {
        Intrinsics.checkNotNullParameter(kProperty, "kProperty");
        Intrinsics.checkNotNullParameter(value, "value");
        this.cachedUrl = value;
    }
}
