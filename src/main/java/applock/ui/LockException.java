/*
 * Checked exception carrying a message and a cause. Intrinsics rejects null for either one after
 * the super call has run.
 */
package applock.ui;

import kotlin.jvm.internal.Intrinsics;

public final class LockException extends Exception {
    public LockException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
