/*
 * Builds the language choices for a picker and maps a stored language tag back to a Locale, using
 * the SupportedLocale enum as the list of languages. getSupportedLanguages reads the device's
 * default locale and the saved preference through isDefaultLanguageSelected to decide which entry
 * is marked selected. resolveLocale and isSupportedLanguage both scan every enum value, the first
 * matching on the full tag and the second on the language code.
 */
package app.locale2;

import locale.LocaleLanguage;
import locale.SupportedLocale;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.res.StringIds;

import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;

public abstract class LocaleUtils {
    /**
     * Reads the default Locale of the JVM. The not-null checks throw if the display name or the
     * language code is null. The returned entry is always marked selected.
     */
    public static final LocaleLanguage getDeviceLanguage() {
        Locale locale = Locale.getDefault();
        String localeName = locale.getDisplayLanguage();
        String localeCode = locale.getLanguage();
        Intrinsics.checkNotNull(localeName);
        Intrinsics.checkNotNull(localeCode);
        return new LocaleLanguage(localeName, localeCode, true);
    }

    public static final LocaleLanguage getSystemDefaultLanguage() {
        return new LocaleLanguage(StringUtilsKt.getString(StringIds.system_default), "", true);
    }

    /**
     * Each SupportedLocale appears once, in enum order, after the optional system-default entry at
     * index 0. For example, if no default is saved and the device is set to a language and country
     * that one enum value matches, only that entry is true.
     */
    public static final List getSupportedLanguages() {
        Locale locale = Locale.getDefault();
        String deviceLanguage = locale.getLanguage();
        String deviceCountry = locale.getCountry();
        List supportedLocaleList = new ArrayList();
        // When the system default entry is shown first, no supported locale is marked as selected
        Boolean bool = null;
        if (isDefaultLanguageSelected()) {
            supportedLocaleList.add(0, getSystemDefaultLanguage());
            bool = false;
        }
        Intrinsics.checkNotNull(deviceLanguage);
        Intrinsics.checkNotNull(deviceCountry);
        for (SupportedLocale locale2 : SupportedLocale.values()) {
            // bool is non-null only on the system-default path, and then every entry gets false.
            // Otherwise each entry's flag comes from matchesLocale on the device language and
            // country.
            supportedLocaleList.add(new LocaleLanguage(locale2.getDisplayName(), locale2.toLocaleTag(), bool != null ? bool.booleanValue() : locale2.matchesLocale(deviceLanguage, deviceCountry)));
        }
        return supportedLocaleList;
    }

    /**
     * Returns defaultLocale when no enum value's tag equals localeTag, including when localeTag is
     * null. The loop has no break, so if several tags matched, the last one would win.
     */
    public static final Locale resolveLocale(Locale defaultLocale, String localeTag) {
        Intrinsics.checkNotNullParameter(defaultLocale, "mlocale");
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = defaultLocale;
        for (SupportedLocale locale : SupportedLocale.values()) {
            if (Intrinsics.areEqual(locale.toLocaleTag(), localeTag)) {
                String countryTag = locale.getCountryCode();
                // Adds the country only when the enum value has a country code. Otherwise the
                // Locale carries just the language.
                ref.element = countryTag != null ? new Locale(locale.getLanguageCode(), countryTag) : new Locale(locale.getLanguageCode());
            }
        }
        return (Locale) ref.element;
    }

    public static final boolean isDefaultLanguageSelected() {
        // True only when the saved preference is exactly "default". The preference getter is
        // called with its default argument.
        return Intrinsics.areEqual(PrefsUtils.getSelectedLanguage$default(null, 1, null), "default");
    }

    /**
     * A linear scan that stops at the first enum value whose language code equals languageCode
     * exactly. The match is case-sensitive, so a different letter case returns false.
     */
    public static final boolean isSupportedLanguage(String languageCode) {
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        SupportedLocale[] supportedLocaleArrValues = SupportedLocale.values();
        int length = supportedLocaleArrValues.length;
        SupportedLocale supportedLocale = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            SupportedLocale supportedLocale2 = supportedLocaleArrValues[i];
            if (Intrinsics.areEqual(supportedLocale2.getLanguageCode(), languageCode)) {
                supportedLocale = supportedLocale2;
                break;
            }
            i++;
        }
        return supportedLocale != null;
    }
}
