/*
 * Null checks that return their argument for inline use; the message variant converts the message
 * with String.valueOf, so a null message reads "null".
 */
package app.util2;

public abstract class Preconditions {
    public static <T> T requireNonNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    public static <T> T requireNonNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
