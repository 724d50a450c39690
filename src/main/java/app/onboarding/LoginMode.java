/*
 * Three login modes, NORMAL, GOOGLE and NONE, with entries holding them as a Kotlin EnumEntries
 * list.
 */
package app.onboarding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginMode {
    NORMAL,
    GOOGLE,
    NONE;

    private static final EnumEntries<LoginMode> entries = EnumEntriesKt.enumEntries(values());
}
