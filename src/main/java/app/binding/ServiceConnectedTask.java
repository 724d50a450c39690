/*
 * Finishes a service bind: stores the binder's interface, notifies listeners, marks the client
 * connected, then runs each queued task in order.
 */
package app.binding;

import android.os.IBinder;

import java.util.List;

final class ServiceConnectedTask extends ServiceTask {
    final ClientConnection connection;
    final IBinder binder;

    ServiceConnectedTask(final ClientConnection connection, final IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        ServiceClient.setBinder(connection.client, ServiceStub.toInterface(binder));
        ServiceClient.notifyListeners(connection.client);
        ServiceClient.setConnected(connection.client, true);
        for (Runnable task : (List<Runnable>) ServiceClient.getPendingTasks(connection.client)) {
            task.run();
        }
        // The queue is cleared only after every task has run, so it is empty once the connection
        // is live.
        ServiceClient.getPendingTasks(connection.client).clear();
    }
}
