package app.form.fields;

import api.response.JsonUtils;

import kotlin.text.StringsKt;

import java.util.List;

public abstract class StringUtils {
    /**
     * Returns text unchanged unless a "(" or ")" check holds; then JsonUtils.stripEnclosing
     * removes the pair.
     */
    public static final String wrapInParentheses(String text) {
        return !StringsKt.startsWith(text, "(", true) && !StringsKt.endsWith(text, ")", false) ? text : JsonUtils.stripEnclosing(text, '(', ')');

    }

    /** Splits text at any of the delimiters, as Kotlin's split with its defaults; mask and marker are unused. */
    public static final List<String> split(String text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    /** True when text holds other anywhere, as Kotlin's contains with its defaults; mask and marker are unused. */
    public static final boolean contains(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
