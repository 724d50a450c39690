/*
 * Checked exception holding a message and a cause. A null for either is rejected by Intrinsics
 * once super has run.
 */
package applock.ui;

import kotlin.jvm.internal.Intrinsics;

public final class UnlockException extends Exception {
    public UnlockException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
