package app.util2;

import android.widget.TextView;

import app.analytics.AnalyticsTracker;

import form.field.CurrencyDisplayFormat;
import form.field.CurrencyType;

import kotlin.jvm.internal.Intrinsics;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class CurrencyUtilsKt {
    /**
     * Starts from default-locale symbols. The grouping character is overridden with the first
     * character of the format's currency-symbol string, the decimal character with the first
     * character of its decimal separator, and then the format's pattern is applied. A successful
     * result always starts with a space, so an empty or "null" value gives just " ". Any
     * exception, such as from a non-numeric value or an empty separator string, is logged, and the
     * raw value is returned without the space.
     */
    public static final String formatCurrencyValue(CurrencyDisplayFormat currencyDisplayFormat, String value) {
        Intrinsics.checkNotNullParameter(currencyDisplayFormat, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());
            decimalFormatSymbols.setGroupingSeparator(currencyDisplayFormat.getCurrencySymbol().charAt(0));
            decimalFormatSymbols.setDecimalSeparator(currencyDisplayFormat.getDecimalSeparator().charAt(0));
            DecimalFormat decimalFormat = new DecimalFormat(currencyDisplayFormat.getPattern(), decimalFormatSymbols);
            StringBuilder builder = new StringBuilder();
            builder.append(" ");
            builder.append((Intrinsics.areEqual(value, "") || Intrinsics.areEqual(value, "null")) ? "" : decimalFormat.format(Double.parseDouble(value)));
            return builder.toString();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
            return value;
        }
    }

    /**
     * Appends whatever StringUtilsKt.trailingDigits returns for the field name. If it returns "7",
     * the result is "customfield_currencytype7".
     */
    public static final String currencyTypeField(String fieldName) {
        Intrinsics.checkNotNullParameter(fieldName, "<this>");
        StringBuilder builder = new StringBuilder();
        builder.append("customfield_currencytype");
        builder.append(StringUtilsKt.trailingDigits(fieldName));
        return builder.toString();
    }

    /**
     * Three cases. A currency type of "-1" with a usable country code (not "null" and not empty)
     * returns the country code. Otherwise, a currency type that is "-1", empty or "null" returns
     * "PR". Any other currency type is returned as is. For example, type "-1" with country ""
     * gives "PR", and type "INR" gives "INR".
     */
    public static final String currencyCode(CurrencyType currencyType) {
        Intrinsics.checkNotNullParameter(currencyType, "<this>");
        return (!Intrinsics.areEqual(currencyType.getCurrencyType(), "-1") || Intrinsics.areEqual(currencyType.getCountryCode(), "null") || currencyType.getCountryCode().length() <= 0) ? (Intrinsics.areEqual(currencyType.getCurrencyType(), "-1") || currencyType.getCurrencyType().length() <= 0 || Intrinsics.areEqual(currencyType.getCurrencyType(), "null")) ? "PR" : currencyType.getCurrencyType() : currencyType.getCountryCode();
    }

    /**
     * When both formats are non-null, compares pattern, decimal separator, currency symbol and
     * format id. If either is null, the result is true only when both are null.
     */
    public static final boolean sameCurrencyFormat(CurrencyDisplayFormat currencyDisplayFormat, CurrencyDisplayFormat other) {
        if (other != null && currencyDisplayFormat != null) {
            return Intrinsics.areEqual(other.getPattern(), currencyDisplayFormat.getPattern()) && Intrinsics.areEqual(other.getDecimalSeparator(), currencyDisplayFormat.getDecimalSeparator()) && Intrinsics.areEqual(other.getCurrencySymbol(), currencyDisplayFormat.getCurrencySymbol()) && Intrinsics.areEqual(other.getFormatId(), currencyDisplayFormat.getFormatId());
        }
        return Intrinsics.areEqual(other, currencyDisplayFormat);
    }

    /**
     * Looks up the country code when the type is "-1" and the country code is usable. In every
     * other case it looks up the currency type itself. Any id missing from the table displays "$".
     */
    public static final void setCurrencySymbol(CurrencyType currencyType, TextView currencySymbol) {
        Intrinsics.checkNotNullParameter(currencyType, "<this>");
        Intrinsics.checkNotNullParameter(currencySymbol, "currencySymbol");
        if (Intrinsics.areEqual(currencyType.getCurrencyType(), "-1") && !Intrinsics.areEqual(currencyType.getCountryCode(), "null") && currencyType.getCountryCode().length() > 0) {
            currencySymbol.setText(CurrencySymbols.INSTANCE.getSymbol(currencyType.getCountryCode()));
        } else if (Intrinsics.areEqual(currencyType.getCurrencyType(), "-1") || currencyType.getCurrencyType().length() <= 0 || Intrinsics.areEqual(currencyType.getCurrencyType(), "null")) {
            currencySymbol.setText(CurrencySymbols.INSTANCE.getSymbol(currencyType.getCurrencyType()));
        } else {
            currencySymbol.setText(CurrencySymbols.INSTANCE.getSymbol(currencyType.getCurrencyType()));
        }
    }
}
