/*
 * Builds a Context whose configuration carries the app's chosen language. createLocalizedContext
 * copies the context's configuration, picks a locale and returns a configuration context made from
 * the copy. The requested language "default" means follow the device locale, with English used
 * when the device language is unsupported. Applying a locale also sets the JVM default Locale, so
 * every call that changes the locale has a process-wide effect.
 */
package app.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.locale2.LocaleUtils;
import app.util2.PrefsUtils;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocaleContextWrapper extends ContextWrapper {
 public static final Companion Companion = new Companion(null);

 protected LocaleContextWrapper() {
  super(null);
 }

 public static final class Companion {

  private final Locale getSystemLocale() {
   Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
   return locale;
  }

  private final void applyLocale(Locale locale, Configuration config) {
   Locale.setDefault(locale);
   config.setLocale(locale);
  }

  /**
   * A non-empty language is resolved through LocaleManager against the device locale; an empty one
   * leaves the copied configuration unchanged.
   */
  private final Context wrapWithLanguage(String language, Context context, Configuration configuration) {
   if (!Intrinsics.areEqual(language, "")) {
    Locale locale = LocaleManager.instance.getLocaleFor(language);
    this.applyLocale(locale, configuration);
   }

   context = context.createConfigurationContext(configuration);
   context = (new ContextWrapper(context)).getBaseContext();
   return context;
  }

  public final Context createLocalizedContext(Context context, String language) {
   // Working on a copy leaves the passed context's own configuration untouched.
   Configuration configuration = new Configuration(context.getResources().getConfiguration());
   if (Intrinsics.areEqual(language, "default")) {
    Locale systemLoc = this.getSystemLocale();
    String systemLanguage = systemLoc.getLanguage();
    if (!LocaleUtils.isSupportedLanguage(systemLanguage)) {
     applyLocale(LocaleManager.instance.getEnglishLocale(), configuration);
     Context localContext = context.createConfigurationContext(configuration);
     Context baseContext = (new ContextWrapper(localContext)).getBaseContext();
     return baseContext;
    } else {
     // A new context is built only when the context's current language differs from the device
     // language; otherwise the same context is returned.
     if (!Intrinsics.areEqual(context.getResources().getConfiguration().getLocales().get(0).getLanguage(), systemLoc.getLanguage())) {
      String targetLanguage = systemLoc.getLanguage();
      return this.wrapWithLanguage(targetLanguage, context, configuration);
     } else {
      context = (new ContextWrapper(context)).getBaseContext();
      return context;
     }
    }
   } else {
    return this.wrapWithLanguage(language, context, configuration);
   }
  }

  /**
   * When the 2 bit of mask is set, the language argument is replaced by the stored selected
   * language before delegating.
   */
  public static Context createLocalizedContext$default(LocaleContextWrapper.Companion companion, Context context, String language, int mask, Object marker) {
   if ((mask & 2) != 0) {
    language = PrefsUtils.getSelectedLanguage$default(null, 1, null);
   }

   return companion.createLocalizedContext(context, language);
  }

  private Companion() {
  }

  public Companion(DefaultConstructorMarker constructorMarker) {
   this();
  }
 }
}
