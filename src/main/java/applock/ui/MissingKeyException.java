package applock.ui;

/**
 * The encryption key is absent (not passed, or not in the key store).
 */
public final class MissingKeyException extends Exception {
    public MissingKeyException(String message) {
        super(message);
    }
}
