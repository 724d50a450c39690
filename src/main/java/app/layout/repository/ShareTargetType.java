/*
 * Share target kinds, each tied to a string code ("0", "1" or "2") that getValue returns.
 */
package app.layout.repository;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShareTargetType {
    User("0"),
    Team("1"),
    Roles("2");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    ShareTargetType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
