package app.util2;

import kotlin.ranges.IntRange;

/** Lookup fields: the field types 17 to 21, whose values are records of another layout or job. */
public final class LookupUtils {
    private static final IntRange LOOKUP_FIELD_TYPES = new IntRange(17, 21);

    private LookupUtils() {
    }

    public static IntRange getLookupFieldTypeRange() {
        return LOOKUP_FIELD_TYPES;
    }

    public static boolean isLookupType(int fieldType) {
        return LOOKUP_FIELD_TYPES.contains(fieldType);
    }
}
