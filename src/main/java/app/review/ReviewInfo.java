/*
 * Immutable value holding the confirmation PendingIntent and a no-op flag; c and v return them,
 * and a null intent throws NullPointerException at construction. equals accepts any b_2 with equal
 * c() and v(). hashCode mixes both using the 1000003 multiplier and the 1231/1237 values that
 * Boolean.hashCode uses.
 */
package app.review;

import android.app.PendingIntent;

final class ReviewInfo extends b_2 {
    private final PendingIntent pendingIntent;
    private final boolean noOp;

    ReviewInfo(PendingIntent intent, boolean isNoOp) {
        if (intent == null) {
            throw new NullPointerException("Null pendingIntent");
        } else {
            this.pendingIntent = intent;
            this.noOp = isNoOp;
        }
    }

    @Override
    final PendingIntent c() {
        return this.pendingIntent;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof b_2) {
            b_2 that = (b_2)obj;
            return this.pendingIntent.equals(that.c()) && this.noOp == that.v();
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return (this.pendingIntent.hashCode() ^ 1000003) * 1000003 ^ (this.noOp ? 1231 : 1237);
    }

    public final String toString() {
        return "ReviewInfo{pendingIntent=" + this.pendingIntent.toString() + ", isNoOp=" + this.noOp + "}";
    }

    @Override
    final boolean v() {
        return this.noOp;
    }
}
