package com.zoho.apptics.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a context so that its resources use the locale that the SDK was given
 * (AppticsModule.companion.getLocale()); without one the context is used as it is.
 */
public final class LocaleContextWrapper extends ContextWrapper {
    public static final Companion companion = new Companion();

    private LocaleContextWrapper(Context base) {
        super(base);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Context wrap(Context context) {
            Locale locale = AppticsModule.companion.getLocale();
            if (locale == null) {
                return context;
            }
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            return new LocaleContextWrapper(context.createConfigurationContext(configuration));
        }
    }
}
