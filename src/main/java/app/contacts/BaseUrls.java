package app.contacts;

import app.api.PropertyMetadata;
import app.collections.DefaultConstructorMarker;
import app.collections.PropertyRef;

public abstract class BaseUrls {

    public static final UrlSettings Companion = new UrlSettings(null);

    private static final String contactsBaseUrl = "https://contacts.acme.example";
    private static final UrlProperty mproxyPreference = new UrlProperty(ApiEndpoints.INSTANCE.getMproxyUrl());
    /**
     * Defaults to the fixed contacts URL, while the mproxy default comes from ApiEndpoints.
     */
    private static final UrlProperty contactsPreference = new UrlProperty(contactsBaseUrl);

    public static final UrlProperty getContactsPreference() {
        return contactsPreference;
    }

    public static final UrlProperty getMproxyPreference() {
        return mproxyPreference;
    }

    /**
     * Index 0 of properties describes mproxyBaseUrl and index 1 contactBaseUrl. Every getter and
     * setter must pass the entry matching its own preference.
     */
    public static final class UrlSettings {
        static final PropertyMetadata[] properties = {
            new PropertyRef(UrlSettings.class, "mproxyBaseUrl", "getMproxyBaseUrl()Ljava/lang/String;", 0),
            new PropertyRef(UrlSettings.class, "contactBaseUrl", "getContactBaseUrl()Ljava/lang/String;", 0)
        };

        private UrlSettings() { }

        public UrlSettings(DefaultConstructorMarker marker) {
            this();
        }

        private String getContactBaseUrl2() {
            return BaseUrls.getContactsPreference().getValue(this, properties[1]);
        }

        private String getMproxyBaseUrl2() {
            return BaseUrls.getMproxyPreference().getValue(this,properties[0]);
        }

        private void setContactBaseUrl(String str) {
            BaseUrls.getContactsPreference().setValue(this, properties[1], str);
        }

        private void setMproxyBaseUrl(String str) {
            BaseUrls.getMproxyPreference().setValue(this, properties[0], str);
        }

        /**
         * Clears only the mproxy URL and leaves the contacts URL, then resets UrlConfig.
         */
        public final void resetMproxy() {
            setMproxyBaseUrl("");
            UrlConfig.INSTANCE.resetUrls();
        }

        /**
         * Clears both stored URLs, then resets UrlConfig.
         */
        public final void resetAll() {
            setMproxyBaseUrl("");
            setContactBaseUrl("");
            UrlConfig.INSTANCE.resetUrls();
        }
        public final String readContactBaseUrl() {
            return getContactBaseUrl2();
        }
        public final String readMproxyBaseUrl() {
            return getMproxyBaseUrl2();
        }
    }
}
