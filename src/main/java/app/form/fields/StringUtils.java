package app.form.fields;

import api.response.JsonUtils;

import kotlin.text.StringsKt;

public abstract class StringUtils {
    /**
     * Returns text unchanged unless a "(" or ")" check holds; then JsonUtils.stripEnclosing
     * removes the pair.
     */
    public static final String wrapInParentheses(String text) {
        return !StringsKt.startsWith(text, "(", true) && !StringsKt.endsWith(text, ")", false) ? text : JsonUtils.stripEnclosing(text, '(', ')');

    }

}
