/*
 * Returns the string form of ti.f_2.k, or null when that class cannot be loaded at runtime.
 */
package app.components;

public abstract class OptionalVersionReader {
    public static String getVersion() {
        try {
            return ti.f_2.k.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
