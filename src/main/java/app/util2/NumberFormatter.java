/*
 * Formats numbers with one of six numbered patterns, each fixing a decimal separator, a grouping
 * separator and a grouping layout. format builds locale-based symbols, overrides them with the
 * pattern's separators and returns the DecimalFormat output. Code 2 instead goes through
 * formatLarge, which builds the pairwise grouping by hand. The locale only supplies what the
 * pattern does not override, such as the currency sign.
 */
package app.util2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatter {
    private Locale locale;
    /**
     * Static, so it is shared by every instance. formatLarge applies it and then sets 2 again
     * before formatting.
     */
    private static int groupingSize = 2;


    public enum NumberPattern {

        /**
         * A grouping separator of '\0' means none is given. format then leaves the locale's
         * grouping separator in place, and this pattern has no grouping anyway.
         */
        ZERO(0, "0.00###", '.', '\0'),
        ONE(1, "#,##0.00###", '.', ','),
        TWO(2, "##,##,##0.00###", '.', ','),
        THREE(3, "#,##0.00###", ',', ' '),
        FOUR(4, "###,##0.00###", ',', '.'),
        FIVE(5, "##,##,##0.00###", ',', '.');

        public final int code;
        public final String pattern;
        public final char decimalSeparator;
        public final char groupingSeparator;

        NumberPattern(int code, String pattern, char decimalSeparator, char groupingSeparator) {
            this.code = code;
            this.pattern = pattern;
            this.decimalSeparator = decimalSeparator;
            this.groupingSeparator = groupingSeparator;
        }

        /**
         * Each lookup scans all constants for a matching code. An unknown code gives '\0' from the
         * separator lookups and null from patternFor.
         */
        public static char groupingSeparatorFor(int code) {
            for (NumberPattern numberPattern : values()) {
                if (code == numberPattern.code) {
                    return numberPattern.groupingSeparator;
                }
            }
            return '\0';
        }


        public static char decimalSeparatorFor(int code) {
            for (NumberPattern numberPattern : values()) {
                if (code == numberPattern.code) {
                    return numberPattern.decimalSeparator;
                }
            }
            return '\0';
        }


        public static String patternFor(int code) {
            for (NumberPattern numberPattern : values()) {
                if (code == numberPattern.code) {
                    return numberPattern.pattern;
                }
            }
            return null;
        }
    }


    public NumberFormatter(Locale locale) {
        // A null locale falls back to the default locale when the formatter is created.
        if (null == locale) {
            locale = Locale.getDefault();
        }
        this.locale = locale;
    }


    private DecimalFormat createFormat(DecimalFormatSymbols symbols) {
        return new DecimalFormat("", symbols);
    }

    private DecimalFormatSymbols createSymbols() {

        return new DecimalFormatSymbols(this.locale);
    }

    // Values of 1000 and above: the part above the last three digits is grouped in pairs. A
    // negative value is grouped as its absolute value, after a minus sign.
    public String formatLarge(DecimalFormat decimalFormat, double value, char groupingSeparator, char decimalSeparator) {
        if (value < 0) {
            return "-" + formatLarge(decimalFormat, -value, groupingSeparator, decimalSeparator);
        }
        DecimalFormat decimalFormat2 = new DecimalFormat();

        // Below 1000, a plain DecimalFormat for the default locale is used with 2 to 5 fraction
        // digits. The passed separators are ignored here, so 12.5 gives "12.50" in an English
        // default locale.
        if (value < 1000) {
            decimalFormat2.setMaximumFractionDigits(5);
            decimalFormat2.setMinimumFractionDigits(2);
            decimalFormat2.setMinimumIntegerDigits(1);
            return decimalFormat2.format(value);
        } else {
            decimalFormat2.setGroupingSize(groupingSize);
            decimalFormat2.applyPattern(",##");
            DecimalFormatSymbols pairSymbols = decimalFormat2.getDecimalFormatSymbols();
            pairSymbols.setGroupingSeparator(groupingSeparator);
            decimalFormat2.setDecimalFormatSymbols(pairSymbols);
            // The value is first rendered with a fixed '.' decimal point so the integer and
            // fraction can be split. For example, 1234567.5 gives "1234567.50", which splits into
            // "1234567" and "50".
            String[] parts = new DecimalFormat("0.00###", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value).split("\\.");
            String decimalPart = parts[1];
            double integerPart = Double.parseDouble(parts[0]);
            // Continuing the example, first is 1234 and second is 567. first is grouped in pairs
            // as "12,34", so the result with ',' and '.' is "12,34,567.50".
            Double first = Math.floor(integerPart / 1000);
            Double second = integerPart % 1000;
            // Pads the lower three digits, so 1005.5 gives "1,005.50".
            DecimalFormat dfs = new DecimalFormat("000");
            decimalFormat2.setGroupingSize(2);
            String firstPart = decimalFormat2.format(first);
            String secondPart = dfs.format(second);
            return firstPart + groupingSeparator + secondPart + decimalSeparator + decimalPart;
        }
    }

    /**
     * The pattern's decimal separator is always set, and its grouping separator only when it is
     * not '\0'. Fraction digits are forced to 2 to 5 after the pattern is applied. For example,
     * 1234.5 with code 1 gives "1,234.50", and 1234567.891 with code 4 gives "1.234.567,891".
     */
    public String format(double value, int numberPattern, boolean includeCurrency) {
        DecimalFormatSymbols symbols = createSymbols();
        char decimalSeparator = NumberPattern.decimalSeparatorFor(numberPattern);
        symbols.setDecimalSeparator(decimalSeparator);
        char groupingSeparator = NumberPattern.groupingSeparatorFor(numberPattern);
        if (groupingSeparator != '\0') {
            symbols.setGroupingSeparator(groupingSeparator);
        }
        DecimalFormat format = createFormat(symbols);
        String pattern = NumberPattern.patternFor(numberPattern);
        if (includeCurrency) {
            // DecimalFormat replaces ¤ with the currency symbol of the symbols' locale, so the
            // output then starts with that sign.
            pattern = "¤#" + pattern;
        }
        format.applyPattern(pattern);
        format.setMaximumFractionDigits(5);
        format.setMinimumFractionDigits(2);
        // Code 2 keeps only the prepared prefix and uses the pairwise grouping.
        if (numberPattern == 2) {
            // The positive prefix holds the currency sign when includeCurrency is set and is empty
            // otherwise. formatLarge supplies all the digits.
            return format.getPositivePrefix() + formatLarge(format, value, groupingSeparator, decimalSeparator);
        }
        return format.format(value);
    }
}
