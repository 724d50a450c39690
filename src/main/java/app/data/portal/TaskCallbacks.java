/*
 * Contract for reporting task changes by list index and id, each answering through a
 * ResultCallbacks.ObjectCallback, plus binding an AddedPortal to a callback.
 */
package app.data.portal;

import callbacks.ResultCallbacks;
import kotlin.coroutines.Continuation;
import org.model.AddedPortal;

public interface TaskCallbacks {
    void bindTask(AddedPortal addedPortal, ResultCallbacks.ObjectCallback objectCallback);

    void onTaskAdded(int index, String id, ResultCallbacks.ObjectCallback objectCallback);

    void onTaskUpdated(int index, String id, ResultCallbacks.ObjectCallback objectCallback);

    void onTaskRemoved(int index, ResultCallbacks.ObjectCallback objectCallback);

    void onTaskMoved(int index, String id, ResultCallbacks.ObjectCallback objectCallback);

    void onTaskCompleted(int index, String id, ResultCallbacks.ObjectCallback objectCallback);

    void onTaskFailed(int index, String id, ResultCallbacks.ObjectCallback objectCallback);

    /**
     * Kotlin suspend-style signature: the continuation receives the result, and the Object return
     * may be the suspension marker.
     */
    Object loadTasks(int index, String id, Continuation continuation);
}
