/*
 * Classifies numeric field-type codes into groups using fixed code sets. The String variants parse
 * the code with Integer.parseInt, so non-numeric input throws NumberFormatException.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;
public abstract class FieldTypesKt {
    public static final boolean isCheckboxType(int fieldType) {
        return fieldType == 12;
    }

    public static final boolean isDateTimeType(int fieldType) {
        return fieldType == 10 || fieldType == 23;
    }

    public static final boolean isSelectType(int fieldType) {
        return fieldType == 16 || fieldType == 5;
    }

    /**
     * Code 16 also passes isSelectType, so a user field always counts as a select field too.
     */
    public static final boolean isUserFieldType(int fieldType) {
        return fieldType == 16;
    }


    /**
     * Countable codes are 2, 3, 10, 15 and 23, plus any code PortalUtilsKt.isVersionSupported
     * accepts. isCountableFieldType applies the same test to a string, parsing it again for each
     * comparison.
     */
    public static final boolean isCountableType(int fieldType) {
        return fieldType == 2 || fieldType == 10 || fieldType == 3 || fieldType == 15 || fieldType == 23 || PortalUtilsKt.isVersionSupported(fieldType);
    }

    public static final boolean isCountableFieldType(String fieldType) {
        Intrinsics.checkNotNullParameter(fieldType, "fieldType");
        return Integer.parseInt(fieldType) == 2 || Integer.parseInt(fieldType) == 10 || Integer.parseInt(fieldType) == 3 || Integer.parseInt(fieldType) == 15 || Integer.parseInt(fieldType) == 23 || PortalUtilsKt.isVersionSupported(Integer.parseInt(fieldType));
    }

    /**
     * The decimal codes 3 and 23 are a subset of the countable set, so every decimal type is also
     * countable.
     */
    public static final boolean isDecimalFieldType(String fieldType) {
        Intrinsics.checkNotNullParameter(fieldType, "fieldType");
        return Integer.parseInt(fieldType) == 3 || Integer.parseInt(fieldType) == 23;
    }
}
