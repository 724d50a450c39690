/*
 * Declares a single name getter for types that carry a name.
 */
package app.api;

public interface Named {
    String getName();
}
