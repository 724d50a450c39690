package api.response;

import org.json.JSONObject;

/**
 * Reads string values from response objects without the "null" text that optString gives for a
 * JSON null, and takes phone and select values apart for requests.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The value of key as text; "" when the key is missing or null.
     */
    public static String optStringValue(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key);
    }

    /**
     * The value of key as text; null when the key is missing or null.
     */
    public static String optStringOrNull(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static String getString(JSONObject json, String key) {
        return optStringValue(json, key);
    }

    public static String getOptionalString(JSONObject json, String key) {
        return optStringValue(json, key);
    }

    public static String getStringValue(JSONObject json, String key) {
        return optStringValue(json, key);
    }

    public static String optJsonString(JSONObject json, String key) {
        return optStringValue(json, key);
    }

    public static String optJsonText(JSONObject json, String key) {
        return optStringValue(json, key);
    }

    public static String optValue(JSONObject json, String key) {
        return optStringValue(json, key);
    }

    public static String optValueString(JSONObject json, String key) {
        return optStringValue(json, key);
    }

    public static String optIdString(JSONObject json, String key) {
        return optStringValue(json, key);
    }

    /**
     * The dial code that a phone value carries in parentheses, "(+91)98450" gives "+91"; "" when
     * it has none.
     */
    public static String extractDialCode(String value) {
        int open = value.indexOf('(');
        int close = value.indexOf(')', open + 1);
        if (open < 0 || close < 0) {
            return "";
        }
        return value.substring(open + 1, close);
    }

    public static String extractPhoneCode(String value) {
        return extractDialCode(value);
    }

    public static String normalizeNumber(String value) {
        return extractDialCode(value);
    }

    /**
     * The value without its part from open to close, "(+91)98450" gives "98450".
     */
    public static String removeEnclosed(String value, char open, char close) {
        int start = value.indexOf(open);
        int end = value.indexOf(close, start + 1);
        if (start < 0 || end < 0) {
            return value;
        }
        return (value.substring(0, start) + value.substring(end + 1)).trim();
    }

    public static String stripDelimiters(String value, char open, char close) {
        return removeEnclosed(value, open, close);
    }

    public static String stripEnclosed(String value, char open, char close) {
        return removeEnclosed(value, open, close);
    }

    /**
     * The text without its enclosing pair when it starts with the open and ends with the close
     * character; otherwise the text as it is.
     */
    public static String stripEnclosing(String text, char open, char close) {
        if (text.length() > 1 && text.charAt(0) == open && text.charAt(text.length() - 1) == close) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /**
     * A select value as a quoted JSON string.
     */
    public static String quote(String value) {
        return JSONObject.quote(value);
    }

    public static String normalizeValue(String value) {
        return quote(value);
    }

    public static String toJsonValue(String value) {
        return quote(value);
    }
}
