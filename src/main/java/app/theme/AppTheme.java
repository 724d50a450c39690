/*
 * Selectable app themes. Each pairs a style resource passed to setTheme with an integer id, which
 * ThemeManager stores in preferences and matches against when it reloads the choice.
 */
package app.theme;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.res.StringIds;

public enum AppTheme {
   Blue(StringIds.themeBlue, 0),
   Orange(StringIds.themeOrange, 1);

   private static final EnumEntries byId = EnumEntriesKt.enumEntries(values());
   private final int styleRes;
   private final int id;

   private AppTheme(int styleRes, int id) {
      this.styleRes = styleRes;
      this.id = id;
   }

   public final int getId() {
      return this.id;
   }

   public final int getStyleRes() {
      return this.styleRes;
   }
}
