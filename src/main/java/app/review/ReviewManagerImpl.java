/*
 * Launches the review flow from a review info. A no-op info returns e5.l_2.e(null) without
 * starting anything. Otherwise it starts a wrapper activity with the confirmation intent, the
 * window's system UI flags and a result receiver, and the returned task completes when that
 * receiver gets any result. requestReview delegates to the manager.
 */
package app.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class ReviewManagerImpl implements ReviewManager {

    private final m_2 manager;
    /**
     * A main-looper handler, so the result receiver's onReceiveResult runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    ReviewManagerImpl(m_2 manager) {
        this.manager = manager;
    }


    @Override
    public final e5.i_2 launchReviewFlow(Activity activity, b_2 review) {
        if (review.v()) {
            return e5.l_2.e(null);
        } else {
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", review.c());
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            e5.j_2 completer = new e5.j_2();
            ReviewResultReceiver receiver = new ReviewResultReceiver(this, this.handler, completer);
            intent.putExtra("result_receiver", receiver);
            activity.startActivity(intent);
            return completer.a();
        }
    }

    @Override
    public final e5.i_2 requestReview() {
        return this.manager.a();
    }
}
