/*
 * Runs a task after a delay. On the main thread it posts to a main-looper Handler so the caller
 * returns at once; on any other thread it blocks that thread with a sleep and then runs the task
 * inline.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsTracker;

public abstract class DelayedRunner {
    public interface Task {
        void run();
    }

    public static void runDelayed(int delayMillis, Task runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            }, delayMillis);
        } else {
            sleepThenRun(delayMillis, runnable);
        }
    }

    private static void sleepThenRun(int delayMillis, Task runnable) {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            AnalyticsTracker.logNonFatal(e);
            Thread.currentThread().interrupt();
            runnable.run();
            return;
        }
        runnable.run();
    }
}
