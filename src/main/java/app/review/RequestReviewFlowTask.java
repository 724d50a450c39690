/*
 * Runs one review request: a() calls t on manager.a.e(), passing m_2.c(manager), n_2.a() and a
 * ReviewRequestCallback that shares the completer. A RemoteException is logged and handed to
 * completer.d wrapped in a RuntimeException.
 */
package app.review;

import android.os.RemoteException;

final class RequestReviewFlowTask extends f6.j_2 {
    final m_2 manager;
    final e5.j_2 completer;

    RequestReviewFlowTask(m_2 manager, e5.j_2 taskSource, e5.j_2 completer) {
        super(taskSource);
        this.manager = manager;
        this.completer = completer;
    }

    @Override
    protected final void a() {
        try {
            ((f6.f_2)this.manager.a.e()).t(m_2.c(this.manager), n_2.a(), new ReviewRequestCallback(this.manager, this.completer, m_2.c(this.manager)));
        } catch (RemoteException e) {
            m_2.b().c(e, "error requesting in-app review for %s", new Object[]{m_2.c(this.manager)});
            this.completer.d(new RuntimeException(e));
        }

    }
}
