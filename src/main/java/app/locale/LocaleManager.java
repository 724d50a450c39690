/*
 * Single shared entry point for switching and reading the app language. setLanguage stores the
 * language code in preferences, resolves it against the device locale, pushes the locale into the
 * application context's resources and then records an analytics event. getLocaleFor and
 * getEnglishLocale also serve LocaleContextWrapper when it builds localized contexts.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import app.analytics.AnalyticsTracker;
import app.language.ResourceUtilsKt;
import app.locale2.LocaleUtils;
import app.util2.PrefsUtils;

import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.zohoflow.base.BaseApplication;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import locale.LocaleLanguage;
import locale.SupportedLocale;

public final class LocaleManager {
    public static final LocaleManager instance = new LocaleManager();

    private LocaleManager() {
    }

    /**
     * Only English, Spanish and Brazilian Portuguese produce an event; any other code records
     * nothing.
     */
    private final void trackLanguageSelection(String language) {
        if (Intrinsics.areEqual(language, SupportedLocale.English.getLanguageCode())) {
            AnalyticsTracker.trackEvent(ZAEvents.localization.english_selected);
            return;
        }
        if (Intrinsics.areEqual(language, SupportedLocale.Spanish.getLanguageCode())) {
            AnalyticsTracker.trackEvent(ZAEvents.localization.spanish_selected);
            return;
        }
        if (Intrinsics.areEqual(language, SupportedLocale.PortugueseBrazil.getLanguageCode())) {
            AnalyticsTracker.trackEvent(ZAEvents.localization.portuguese_brazil_selected);
        }

    }

    public final Locale getEnglishLocale() {
        return new Locale(SupportedLocale.English.getLanguageCode());
    }

    /**
     * An overridden language takes precedence over the default language.
     */
    public final String getCurrentLanguage() {
        if (ResourceUtilsKt.isLanguageOverridden()) {
            return ResourceUtilsKt.getOverrideLanguage().getCode();
        }
        return ResourceUtilsKt.getDefaultLanguage().getCode();
    }

    /**
     * The device locale, not the app's current one, is handed to LocaleUtils to resolve the
     * requested language.
     */
    public final Locale getLocaleFor(String language) {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return LocaleUtils.resolveLocale(locale, language);
    }

    public final void setLanguage(LocaleLanguage language) {
        PrefsUtils.setSelectedLanguage(language.getLanguageCode());
        Locale locale = this.getLocaleFor(language.getLanguageCode());
        Context applicationContext = BaseApplication.getInstance().getApplicationContext();
        this.updateContextLocale(applicationContext, locale);
        this.trackLanguageSelection(language.getLanguageCode());
    }

    /**
     * The resources' configuration, layout direction included, is updated in place, so existing
     * users of these resources see the new locale. A separate configuration context is returned
     * only on API levels above N; otherwise the passed context comes back.
     */
    public final Context updateContextLocale(Context context, Locale myLocale) {
        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(myLocale);
        config.setLayoutDirection(myLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            context = context.createConfigurationContext(config);
        }

        return context;
    }
}
