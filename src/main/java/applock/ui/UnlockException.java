package applock.ui;

import app.collections.m_2;

/**
 * Carries a message and the underlying cause of an unlock failure.
 */
public final class UnlockException extends Exception {
    public UnlockException(String message, Throwable cause) {
        super(message, cause);
        m_2.g(message, "message");
        m_2.g(cause, "cause");
    }
}
