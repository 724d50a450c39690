/*
 * Runs submitted tasks on a thread pool and posts success and failure callbacks to a Handler, so
 * callbacks run on the thread that created this executor.
 */
package app.contacts;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class HandlerTaskExecutor implements TaskExecutor {
    /**
     * Handler() binds to the looper of the constructing thread and throws on a thread that has no
     * looper.
     */
    private final Handler mainHandler = new Handler();

    private LinkedBlockingQueue workQueue;
    private ThreadPoolExecutor threadPool;

    HandlerTaskExecutor() {
        workQueue = new LinkedBlockingQueue();
        // Because the LinkedBlockingQueue is unbounded, the pool never grows past its 3 core
        // threads; the maximum of 4 and the 30-second keep-alive only apply to extra threads,
        // which an unbounded queue never triggers.
        threadPool = new ThreadPoolExecutor(3, 4, 30, TimeUnit.SECONDS, workQueue);
    }

    @Override
    public void deliverSuccess(BackgroundTask.TaskResult result, BackgroundTask.TaskCallback callback) {
        mainHandler.post(() -> callback.onSuccess(result));
    }

    @Override
    public void deliverFailure(AppException exception, BackgroundTask.TaskCallback callback) {
        mainHandler.post(() -> callback.onFailure(exception));
    }

    @Override
    public void execute(Runnable task) {
        threadPool.execute(task);
    }
}
