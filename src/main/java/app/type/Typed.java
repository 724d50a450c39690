/*
 * Lets an object report its type as a string through getType.
 */
package app.type;

public interface Typed {
    String getType();
}
