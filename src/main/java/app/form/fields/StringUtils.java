package app.form.fields;

import api.response.JsonUtils;

import qj.n_2;

public abstract class StringUtils {
    /**
     * Returns text unchanged unless a "(" or ")" check holds; then JsonUtils.stripEnclosing
     * removes the pair.
     */
    public static final String wrapInParentheses(String text) {
        return !n_2.O(text, "(", true) && !n_2.Q(text, ")", false, 2, null) ? text : JsonUtils.stripEnclosing(text, '(', ')');

    }

}
