/*
 * Fixed marker values; entries wraps values() once, when the enum class loads.
 */
package coroutines;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntries(values());
}
