/*
 * Enumerates who a custom view is shared with; each constant carries a short text label returned
 * by getLabel.
 */
package app.customview3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SharePermission {
    PUBLIC("all"),
    PRIVATE("me"),
    SPECIFIED_USERS("select");
    /**
     * Entries list built once from values(), in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(app.customview3.SharePermission.values());
    private final String label;

    SharePermission(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
