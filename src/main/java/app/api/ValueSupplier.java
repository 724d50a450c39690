/*
 * Supplies a value with no argument, also as ThemeManager and Function0.
 */
package app.api;

import kotlin.jvm.functions.Function0;

public interface ValueSupplier extends ThemeManager, Function0 {
    Object get();
}
