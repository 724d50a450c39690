/*
 * Calls the completer's e with null for every result, whatever the result code and data.
 */
package app.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class ReviewResultReceiver extends ResultReceiver {
    final e5.j_2 completer;

    ReviewResultReceiver(ReviewManagerImpl reviewManager, Handler handler, e5.j_2 completer) {
        super(handler);
        this.completer = completer;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        this.completer.e(null);
    }
}
