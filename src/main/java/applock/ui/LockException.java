package applock.ui;

import app.collections.m_2;

/**
 * Carries a message and the underlying cause of a lock failure.
 */
public final class LockException extends Exception {
    public LockException(String message, Throwable cause) {
        super(message, cause);
        m_2.g(message, "message");
        m_2.g(cause, "cause");
    }
}
