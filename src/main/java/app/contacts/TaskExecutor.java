/*
 * Contract that TaskRunner relies on: execute runs work off the caller's thread, and the two
 * deliver methods pass a result or an exception to a callback on the thread the implementation
 * chooses.
 */
package app.contacts;

interface TaskExecutor {
    void deliverSuccess(BackgroundTask.TaskResult taskResult, BackgroundTask.TaskCallback callback);

    void deliverFailure(AppException exception, BackgroundTask.TaskCallback callback);

    void execute(Runnable runnable);
}
