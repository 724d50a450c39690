package font;

import android.graphics.Typeface;

/**
 * The app's text faces by the names that layouts and bindings use ("Regular", "Medium"). The
 * faces come from the FontCallback that FontProvider.init installs; before that, and for a face
 * it does not give, the system's default face is used.
 */
public final class FontUtils {

    private FontUtils() {
    }

    public static Typeface getTypeface(FontType type) {
        Typeface typeface = FontProvider.getCallback() == null ? null : FontProvider.getCallback().getTypeface(type);
        return typeface == null ? Typeface.DEFAULT : typeface;
    }

    public enum FontType {
        REGULAR("Regular"),
        MEDIUM("Medium");

        private final String fontName;

        FontType(String fontName) {
            this.fontName = fontName;
        }

        /** An unknown name gives REGULAR. */
        public static FontType fromName(String name) {
            for (FontType type : values()) {
                if (type.fontName.equals(name)) {
                    return type;
                }
            }
            return REGULAR;
        }
    }
}
