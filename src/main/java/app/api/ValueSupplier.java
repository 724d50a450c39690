package app.api;

import gj.a_2;

/**
 * Supplies a value through a no-argument get().
 */
public interface ValueSupplier extends ThemeManager, a_2 {
    Object get();
}
