/*
 * Converts HTML to a CharSequence and strips any trailing whitespace from the result.
 */
package app.util2;

import android.text.Html;

import kotlin.jvm.internal.Intrinsics;
public final class HtmlUtils {
    public static final HtmlUtils INSTANCE = new HtmlUtils();

    private HtmlUtils() {}

    public static final CharSequence fromHtml(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // The offline flag selects the single-argument call; otherwise mode 63 is passed.
        return FeatureFlags.INSTANCE.isOfflineEnabled() ? INSTANCE.trimTrailingWhitespace(Html.fromHtml(source)) : INSTANCE.trimTrailingWhitespace(Html.fromHtml(source, 63));
    }

    private final CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null) {
            return "";
        }
        int i = source.length();
        while (--i >= 0 && Character.isWhitespace(source.charAt(i)));
        return source.subSequence(0, i + 1);
    }
}
