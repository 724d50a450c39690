/*
 * Applies and stores the app's theme choice. The chosen AppTheme is saved by its id under one
 * preference key. applyTheme reads that id back, sets the activity's style, and then colors the
 * navigation bar from a theme attribute. setThemeAndRecreate saves the id and then lets the
 * activity react through onThemeChanged.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.BaseActivity;

import app.resources.AnalyticsKeys;

import app.util2.PrefsHelper;

public final class ThemeManager {
   public static final ThemeManager instance;

   static {
      ThemeManager manager = new ThemeManager();
      instance = manager;
   }

   private ThemeManager() {
   }

   public static final void applyTheme(final AppCompatActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      ThemeManager manager = instance;
      AppTheme theme = manager.loadSavedTheme();
      activity.setTheme(theme.getStyleRes());
      // The color is resolved after setTheme, so obtainStyledAttributes reads the attribute from
      // the style just applied.
      activity.getWindow().setNavigationBarColor(manager.resolveThemeColor((Context)activity, AnalyticsKeys.navigationBarColorAttr));
   }

   public static final void setThemeAndRecreate(final BaseActivity activity, final AppTheme theme) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      Intrinsics.checkNotNullParameter(theme, "theme");
      // The preference is written first, so a loadSavedTheme call made during onThemeChanged
      // already returns the new theme.
      PrefsHelper.setIntPref("current_qntrl_theme", theme.getId());
      activity.onThemeChanged();
   }

   private final AppTheme loadSavedTheme() {
      int defaultId = AppTheme.Blue.getId();
      // Unknown ids fall back to Blue: a missing key yields Blue's id, and an id that matches no
      // entry (say 7) ends the loop and returns Blue.
      int savedId = PrefsHelper.getIntPref("current_qntrl_theme", defaultId);
      AppTheme[] themes = AppTheme.values();
      int count = themes.length;

      for(int i = 0; i < count; ++i) {
         AppTheme theme = themes[i];
         if (theme.getId() == savedId) {
            return theme;
         }
      }

      return AppTheme.Blue;
   }

   public static final void saveTheme(final AppTheme theme) {
      Intrinsics.checkNotNullParameter(theme, "theme");
      PrefsHelper.setIntPref("current_qntrl_theme", theme.getId());
   }

   public final int resolveThemeColor(final Context context, int attr) {
      Intrinsics.checkNotNullParameter(context, "<this>");
      int[] attrs = new int[]{attr};
      // Looks up one attribute in the context's current theme. If that attribute supplies no
      // color, the fixed default passed to getColor is returned.
      TypedArray ta = context.obtainStyledAttributes(attrs);
      Intrinsics.checkNotNullExpressionValue(ta, "obtainStyledAttributes(...)");
      int resolvedColor = ta.getColor(0, -16777216);
      // Recycled before returning, so the TypedArray must not be read after this line.
      ta.recycle();
      return resolvedColor;
   }

   public final void setNavigationBarColor3(final Activity activity, final int color) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      activity.getWindow().setNavigationBarColor(color);
   }

   public final void setNavigationBarColor2(final AppCompatActivity activity, final int color) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      activity.getWindow().setNavigationBarColor(color);
   }

}
