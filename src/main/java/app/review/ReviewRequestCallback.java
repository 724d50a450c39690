/*
 * Turns a review request reply into a ReviewInfo. After the base handling it reads
 * confirmation_intent and is_review_no_op from the bundle; a missing flag reads as false. It
 * passes the new ReviewInfo to completer.e, and a missing intent makes the constructor throw
 * NullPointerException.
 */
package app.review;

import android.app.PendingIntent;
import android.os.Bundle;

final class ReviewRequestCallback extends ReviewFlowCallback {
    final String packageName;

    ReviewRequestCallback(m_2 manager, e5.j_2 completer, String packageName) {
        super(manager, new f6.i_2("OnRequestInstallCallback"), completer);
        this.packageName = packageName;
    }

    @Override
    public final void b(Bundle bundle) {
        super.b(bundle);
        PendingIntent pendingIntent = (PendingIntent)bundle.get("confirmation_intent");
        boolean noOp = bundle.getBoolean("is_review_no_op");
        ReviewInfo reviewInfo = new ReviewInfo(pendingIntent, noOp);
        this.completer.e(reviewInfo);
    }
}
