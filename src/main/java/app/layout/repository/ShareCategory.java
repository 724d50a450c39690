/*
 * Three share categories, in the order diffCategories reports them.
 */
package app.layout.repository;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShareCategory {
    Users,
    Teams,
    Roles;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
