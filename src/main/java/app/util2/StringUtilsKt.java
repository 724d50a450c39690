/*
 * String helpers for casing, digit checks and parsing, trailing-digit and delimiter extraction,
 * char-code sums, and resource lookups through the BaseApplication instance. The parse helpers
 * share one rule: every character must be an ASCII digit, tested as '0' up to but excluding ':',
 * the character after '9', or the block's value is returned; only then does the standard parser
 * run. The resource helpers need the application instance set first.
 */
package app.util2;

import app.res.ResourceIdsD;
import com.zoho.zohoflow.base.BaseApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

public abstract class StringUtilsKt {
    /**
     * Splits on single spaces, lowercases each piece in the default locale and title-cases its
     * first letter, so hELLO wORLD becomes Hello World; repeated spaces give empty pieces, so
     * spacing is kept, and the -1 limit turns off truncation.
     */
    public static final String trailingWordsToTitleCase(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return CollectionsKt.joinToString(StringsKt.split(str, new String[]{" "}, false, 0), " ", "", "", -1, "...", word -> trailingWordsToTitleCase$lambda$0((String) word));
    }

    private static final CharSequence trailingWordsToTitleCase$lambda$0(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String lowerCase = it.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return capitalizeFirstLetter(lowerCase);
    }

    public static final String capitalizeFirstLetter(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (str.length() > 0) {
            char firstChar = str.charAt(0);
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // titlecase returns a String, so one char can grow, as ß becomes Ss; an empty string
            // is returned unchanged.
            String str2 = CharsKt.titlecase(firstChar, locale);
            String substring = str.substring(1);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            str = str2 + substring;
        }
        return str;
    }

    public static final boolean containsSpecialChars(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Anything other than ASCII letters, digits and
        // space matches, including tabs, underscores and accented letters.
        return Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE).matcher(str).find();
    }

    public static final int parseIntOrElse(String str, Function0 block) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        Collection arrayList = new ArrayList(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // A sign, space or any other non-digit returns the block's value; empty input skips
            // the loop and reaches parseInt, as does a digit string beyond int range, and parseInt
            // throws NumberFormatException for both.
            if ('0' > c || c >= ':') {
                return ((Number) block.invoke()).intValue();
            }
            arrayList.add(Unit.INSTANCE);
        }
        return Integer.parseInt(str);
    }

    public static final long parseLongOrElse(String str, Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // null returns 0 without calling the block.
        if (str == null) {
            return 0L;
        }
        Collection collection = new ArrayList(str.length());
        for (int i2 = 0; i2 < str.length(); i2++) {
            char charAt = str.charAt(i2);
            // Same digit rule as parseIntOrElse; empty input and digit strings beyond long range
            // reach parseLong, which throws.
            if ('0' <= charAt && charAt < ':') {
                collection.add(Unit.INSTANCE);
            } else {
                return ((Number) block.invoke()).longValue();
            }
        }
        return Long.parseLong(str);
    }

    public static final String trailingDigits(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Integer startIndex = null;
        int i = StringsKt.getLastIndex(str);
        // Scans back from the last index while chars are digits, keeping the leftmost digit's
        // index: abc123 gives 123, 42 gives 42, and abc gives an empty string.
        for (int index = i; -1 < index; index--) {
            char it = str.charAt(index);
            if ('0' > it || it >= ':') break;
            startIndex = index;
        }
        if (startIndex == null) {
            return "";
        }
        String substring = str.substring(startIndex.intValue());
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    public static final String getAppName() {
        return getString2(ResourceIdsD.appName);
    }

    public static final String getQuantityString(int resId, int quantity) {
        // The plural form is chosen by the application resources for the current locale.
        String quantityString = BaseApplication.getInstance().getResources().getQuantityString(resId, quantity);
        Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
        return quantityString;
    }

    public static final String getString2(int resId) {
        String string = BaseApplication.getInstance().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /** The same lookup under the name most callers use. */
    public static final String getString(int resId) {
        return getString2(resId);
    }

    public static final String getFormattedString(int resId, Object... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // params are copied and spread as the format arguments.
        String string = BaseApplication.getInstance().getString(resId, Arrays.copyOf(params, params.length));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Adds the UTF-16 code units as numbers: ab gives 97 + 98 = 195, and an empty value gives 0.
     */
    public static final long sumCharCodes(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        long accumulator = 0L;
        Collection collection = new ArrayList(value.length());
        for (int i = 0; i < value.length(); i++) {
            accumulator += value.charAt(i);
            collection.add(Unit.INSTANCE);
        }
        return accumulator;
    }

    /**
     * Returns the part from the first delimiter on, delimiter included: a.b with '.' gives .b.
     * When the delimiter is missing, i stays 0 and the whole string comes back, the same as with a
     * delimiter at index 0.
     */
    public static final String substringFromChar(String str, char delimiter) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        int i = 0;
        int index = 0;
        for (int i2 = str.length(); index < i2; index++) {
            if (str.charAt(index) == delimiter) {
                i = index;
                break;
            }
        }
        return str.subSequence(i, str.length()).toString();
    }

    public static final String substringAfterChar(String str, char delimiter) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // indexOf gives -1 when the delimiter is absent, so the start becomes 0 and the whole
        // string is returned; key=val with '=' gives val.
        return str.subSequence(str.indexOf(delimiter) + 1, str.length()).toString();
    }

    public static final String wrapBold(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // A space separates each bold tag from the text.
        return "<b> " + str + " </b>";
    }

    public static final long parseLongOrDefaultIfEmpty(String str, Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // null returns 0 without calling the block, while empty input returns the block's value
        // instead of reaching parseLong.
        if (str == null) {
            return 0L;
        }
        if (str.length() == 0) {
            return ((Number) block.invoke()).longValue();
        }
        Collection collection = new ArrayList(str.length());
        for (int i2 = 0; i2 < str.length(); i2++) {
            char charAt = str.charAt(i2);
            if ('0' <= charAt && charAt < ':') {
                collection.add(Unit.INSTANCE);
            } else {
                return ((Number) block.invoke()).longValue();
            }
        }
        return Long.parseLong(str);
    }
}
