/*
 * Lazily created singleton that sets a task's params and callback and submits it to a
 * HandlerTaskExecutor at background thread priority. execute gives the task the caller's callback
 * directly, so the task's calls reach that callback on the worker thread. executeWrapped wraps the
 * callback so that results go back through the executor's deliver methods and reach the callback
 * on the handler's thread.
 */
package app.contacts;

public class TaskRunner {
    private final TaskExecutor executor;
    private static TaskRunner instance;

    private TaskRunner(TaskExecutor executor) {
        this.executor = executor;
    }

    public static TaskRunner getInstance() {
        // Created on the first call, and that call's thread becomes the one whose looper the
        // executor's Handler uses for every later delivery.
        if (instance == null) {
            instance = new TaskRunner(new HandlerTaskExecutor());
        }
        return instance;
    }

    void deliverSuccess(BackgroundTask.TaskResult result, BackgroundTask.TaskCallback taskCallback) {
        executor.deliverSuccess(result, taskCallback);
    }

    private void deliverFailure(AppException exception, BackgroundTask.TaskCallback taskCallback) {
        executor.deliverFailure(exception, taskCallback);
    }

    public  void execute(BackgroundTask task, BackgroundTask.TaskParams params, BackgroundTask.TaskCallback callback) {
        // Params and callback are set before the task is submitted so that runTask finds them when
        // the worker runs it.
        task.setParams(params);
        task.setCallback(callback);

        executor.execute(() -> {
            // 10 is Android's background thread priority
            android.os.Process.setThreadPriority(10);
            task.runTask();
        });
    }

    public void executeWrapped(BackgroundTask task, BackgroundTask.TaskParams params, BackgroundTask.TaskCallback callback) {
        task.setParams(params);
        // The wrapper stands in for the caller's callback, so when the task reports success or
        // failure the result is re-posted through the executor instead of arriving on the worker
        // thread.
        task.setCallback(new CallbackWrapper(callback, this));

        executor.execute(() -> {
            android.os.Process.setThreadPriority(10);
            task.runTask();
        });
    }

    // Routes results back through the executor so the callback runs on its handler thread
    private static final class CallbackWrapper implements BackgroundTask.TaskCallback {
        private final BackgroundTask.TaskCallback delegate;
        private final TaskRunner owner;

        CallbackWrapper(BackgroundTask.TaskCallback callback, TaskRunner runner) {
            delegate = callback;
            owner = runner;
        }

        @Override
        public void onFailure(AppException exception) {
            owner.deliverFailure(exception, delegate);
        }

        @Override
        public void onSuccess(Object result) {
            // The result is cast to TaskResult, so a success value of any other type throws
            // ClassCastException on the worker thread and is never delivered.
            handleResult((BackgroundTask.TaskResult) result);
        }

        public void handleResult(BackgroundTask.TaskResult result) {
            owner.deliverSuccess(result, delegate);
        }
    }
}
