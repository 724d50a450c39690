package locale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Enum class representing the supported locales.
 * Each locale has a display name, a language code, and an optional country code.
 *
 * @property displayName the display name of the locale.
 * @property languageCode the language code of the locale.
 * @property countryCode the optional country code of the locale.
 */
public enum SupportedLocale {

    /**
     * English locale.
     */
    English("English", /* languageName = */ "en", /* countryCode = */ null),

    /**
     * Spanish locale.
     */
    Spanish("español", /* languageName = */ "es", /* countryCode = */ null),

    /**
     * Portuguese (Brazil) locale.
     */
    PortugueseBrazil("português", /* languageName = */ "pt", /* countryCode = */ "BR");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String displayName;
    private final String languageCode;

    /**
     * Null when the locale is defined by language alone.
     */
    private final String countryCode;

    /**
     * Constructor for the SupportedLocale class.
     *
     * @param displayName  the display name of the locale.
     * @param languageName the language code of the locale.
     * @param countryCode  the optional country code of the locale.
     */
    SupportedLocale(String displayName, String languageName, String countryCode) {
        this.displayName = displayName;
        this.languageCode = languageName;
        this.countryCode = countryCode;
    }

    /**
     * Returns the country code of the locale.
     *
     * @return the country code of the locale.
     */
    public final String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the display name of the locale.
     *
     * @return the display name of the locale.
     */
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the language code of the locale.
     *
     * @return the language code of the locale.
     */
    public final String getLanguageCode() {
        return languageCode;
    }

    /**
     * Converts the locale to a locale tag.
     *
     * @return the locale tag.
     */
    public String toLocaleTag() {
        // Adds the country as a suffix when there is one, so PortugueseBrazil gives "pt-BR" and
        // English gives "en".
        if (countryCode != null) {
            var tag = languageCode + "-" + countryCode;
            if (tag != null) {
                return tag;
            }
        }
        return languageCode;
    }

    /**
     * Checks if the locale matches the given language code and country code.
     *
     * @param languageCode the language code to match.
     * @param countryCode  the country code to match.
     * @return true if the locale matches the given language code and country code, false otherwise.
     */
    public boolean matchesLocale(String languageCode, String countryCode) {
        // countryCode must be non-null even for locales that have none, so callers must always
        // pass a string.
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        // A locale without a country code matches on language alone: English matches both ("en",
        // "US") and ("en", "GB"). PortugueseBrazil needs both "pt" and "BR".
        if (this.countryCode != null) {
            return Intrinsics.areEqual(languageCode, this.languageCode) &&
                    Intrinsics.areEqual(countryCode, this.countryCode);
        } else {
            return Intrinsics.areEqual(languageCode, this.languageCode);
        }
    }
}
