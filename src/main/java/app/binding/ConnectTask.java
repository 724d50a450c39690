/*
 * Registers a caller on a shared service client: under the client's lock it installs the listener,
 * increments the connection count and installs the callback.
 */
package app.binding;

import app.tasks.ConnectionListener;

final class ConnectTask extends ServiceTask {
    final ServiceClient client;
    final ConnectionListener listener;
    final ServiceTask callback;

    ConnectTask(final ServiceClient client, final ConnectionListener baseListener, final ConnectionListener listener, final ServiceTask callback) {
        super(baseListener);
        this.client = client;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        synchronized (ServiceClient.getLock(client)) {
            ServiceClient.setListener(client, listener);
            // getAndIncrement returns the old count, so with one existing caller it returns 1,
            // logs, and leaves the count at 2.
            if (ServiceClient.getConnectionCount(client).getAndIncrement() > 0) {
                ServiceClient.getLogger(client).d("Already connected to the service.");
            }
            ServiceClient.setCallback(client, callback);
        }
    }
}
