package font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Gives each FontType its face: the system's sans-serif family in the weight the name says,
 * created once and kept.
 */
public final class FontCallback {

    private final Map<FontUtils.FontType, Typeface> typefaces = new EnumMap<>(FontUtils.FontType.class);

    public FontCallback(Context context) {
    }

    public synchronized Typeface getTypeface(FontUtils.FontType type) {
        Typeface typeface = typefaces.get(type);
        if (typeface == null) {
            typeface = Typeface.create(type == FontUtils.FontType.MEDIUM ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL);
            typefaces.put(type, typeface);
        }
        return typeface;
    }
}
