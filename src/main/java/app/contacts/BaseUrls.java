/*
 * Holds two URL preferences, mproxy and contacts, each a UrlProperty whose default value comes
 * from ApiEndpoints. They are read and written through the UrlSettings companion, with Kotlin
 * property references as keys, and the static methods on BaseUrls forward to that companion. The
 * reset methods write an empty string to one or both preferences and then call
 * UrlConfig.resetUrls. getBaseUrl and getServiceUrl never read the preferences; both return the
 * service URL from ApiEndpoints.
 */
package app.contacts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
public abstract class BaseUrls {

    /**
     * Initialised before the preference fields; this works because its methods read those fields
     * only when called, not at construction.
     */
    public static final UrlSettings Companion = new UrlSettings(null);

    /**
     * Static fields initialise in textual order, so this field must stay above contactsPreference;
     * if it were moved below, contactsPreference would be built with null.
     */
    private static final String contactsBaseUrl = ApiEndpoints.INSTANCE.getContactsUrl();
    private static final UrlProperty mproxyPreference = new UrlProperty(ApiEndpoints.INSTANCE.getMproxyUrl());
    /**
     * Both defaults come from ApiEndpoints.
     */
    private static final UrlProperty contactsPreference = new UrlProperty(contactsBaseUrl);

    public static final UrlProperty getContactsPreference() {
        return contactsPreference;
    }

    public static final UrlProperty getMproxyPreference() {
        return mproxyPreference;
    }

    public static final String getBaseUrl() {
        return Companion.getBaseUrl();
    }

    public static final String getServiceUrl() {
        return Companion.getServiceUrl();
    }

    public static final String readMproxyBaseUrl() {
        return Companion.readMproxyBaseUrl();
    }

    public static final String readContactBaseUrl() {
        return Companion.readContactBaseUrl();
    }

    public static final void resetMproxy() {
        Companion.resetMproxy();
    }

    public static final void resetAll() {
        Companion.resetAll();
    }

    public static final class UrlSettings {
        /**
         * Index 0 is mproxyBaseUrl and index 1 is contactBaseUrl; each accessor below passes the
         * reference that matches its own preference.
         */
        static final KProperty[] properties = {
            new MutablePropertyReference1Impl(UrlSettings.class, "mproxyBaseUrl", "getMproxyBaseUrl()Ljava/lang/String;", 0),
            new MutablePropertyReference1Impl(UrlSettings.class, "contactBaseUrl", "getContactBaseUrl()Ljava/lang/String;", 0)
        };

        private UrlSettings() { }

        public UrlSettings(DefaultConstructorMarker marker) {
            this();
        }

        private String getContactBaseUrl() {
            return BaseUrls.getContactsPreference().getValue(this, properties[1]);
        }

        private String getMproxyBaseUrl() {
            return BaseUrls.getMproxyPreference().getValue(this,properties[0]);
        }

        private void setContactBaseUrl(String str) {
            BaseUrls.getContactsPreference().setValue(this, properties[1], str);
        }

        private void setMproxyBaseUrl(String str) {
            BaseUrls.getMproxyPreference().setValue(this, properties[0], str);
        }

        public final void resetMproxy() {
            // Clears only the mproxy preference and leaves the contacts one unchanged; resetAll
            // clears both. In each case UrlConfig is reset after the writes.
            setMproxyBaseUrl("");
            UrlConfig.INSTANCE.resetUrls();
        }

        public final void resetAll() {
            setMproxyBaseUrl("");
            setContactBaseUrl("");
            UrlConfig.INSTANCE.resetUrls();
        }
        public final String readContactBaseUrl() {
            return getContactBaseUrl();
        }
        public final String readMproxyBaseUrl() {
            return getMproxyBaseUrl();
        }

        /**
         * The server's base URL, for the tracking, layout and template calls.
         */
        public final String getBaseUrl() {
            // Returns the same value as getServiceUrl.
            return ApiEndpoints.INSTANCE.getServiceUrl();
        }

        public final String getServiceUrl() {
            return ApiEndpoints.INSTANCE.getServiceUrl();
        }
    }
}
