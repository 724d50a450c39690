/*
 * Base for one unit of background work. A runner stores the params and callback through the
 * setters, then calls runTask, which passes the stored params to the subclass's execute. The
 * callback is only held here, and subclasses reach it through getCallback.
 */
package app.contacts;

public abstract class BackgroundTask {

    public interface TaskParams {}

    public interface TaskResult {}

    public interface TaskCallback<T> {
        void onSuccess(T result);
        void onFailure(AppException exception);
    }

    private BackgroundTask.TaskCallback callback;
    private BackgroundTask.TaskParams params;

    protected abstract void execute(BackgroundTask.TaskParams taskParams);

    public BackgroundTask.TaskParams getParams() {
        return params;
    }

    public BackgroundTask.TaskCallback getCallback() {
        return callback;
    }

    /**
     * Package-private, so only code in app.contacts such as TaskRunner can start the work; if
     * setParams was never called, execute receives null.
     */
    void runTask() {
        execute(params);
    }

    public void setParams(BackgroundTask.TaskParams taskParams) {
        this.params = taskParams;
    }

    public void setCallback(BackgroundTask.TaskCallback taskCallback) {
        this.callback = taskCallback;
    }
}
