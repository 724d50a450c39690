/*
 * Holds one language choice: a display name, a language code and a selection flag. equals and
 * hashCode cover all three fields. This means two entries for the same language that differ only
 * in the flag are unequal and usually hash differently.
 */
package locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleLanguage {
    private final String displayLanguage;
    private final String languageCode;
    private boolean isCurrentlySelected;

    /**
     * Both strings must be non-null, and the null checks throw before any field is set.
     */
    public LocaleLanguage(String displayLanguage, String languageCode, boolean isCurrentlySelected) {
        Intrinsics.checkNotNullParameter(displayLanguage, "displayLanguage");
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");

        this.displayLanguage = displayLanguage;
        this.languageCode = languageCode;
        this.isCurrentlySelected = isCurrentlySelected;
    }

    public final String getDisplayLanguage() {
        return this.displayLanguage;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final boolean isCurrentlySelected() {
        return this.isCurrentlySelected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocaleLanguage)) return false;
        LocaleLanguage localeLanguage = (LocaleLanguage) other;
        if (!Intrinsics.areEqual(this.displayLanguage, localeLanguage.displayLanguage)) return false;
        if (!Intrinsics.areEqual(this.languageCode, localeLanguage.languageCode)) return false;
        if (this.isCurrentlySelected != localeLanguage.isCurrentlySelected) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash combines the same fields as equals, in the same order, so equal instances
        // always hash alike.
        var result = this.displayLanguage.hashCode();
        result = 31 * result + this.languageCode.hashCode();
        result = 31 * result + Boolean.hashCode(this.isCurrentlySelected);
        return result;
    }

    @Override
    public String toString() {
        return "LocaleLanguage(displayLanguage=" + this.displayLanguage + ", languageCode=" + this.languageCode + ", isCurrentlySelected=" + this.isCurrentlySelected + ")";
    }
}
