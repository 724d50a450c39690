/*
 * Base reply handler for review requests. b passes the completer to r on manager.a when that field
 * is non-null, then logs the call; ReviewRequestCallback calls it before reading the bundle.
 */
package app.review;

import android.os.Bundle;

abstract class ReviewFlowCallback extends f6.g_2 {
    final m_2 manager;
    final f6.i_2 logger;
    final e5.j_2 completer;

    ReviewFlowCallback(m_2 manager, f6.i_2 logger, e5.j_2 completer) {
        this.manager = manager;
        this.logger = logger;
        this.completer = completer;
    }

    @Override
    public void b(Bundle bundle) {
        f6.t_2 session = this.manager.a;
        if (session != null) {
            session.r(this.completer);
        }

        this.logger.d("onGetLaunchReviewFlowInfo");
    }
}
