/*
 * Releases one caller's hold on a shared service client under the client's lock, and unbinds only
 * when no caller remains.
 */
package app.binding;

final class DisconnectTask extends ServiceTask {
    final ServiceClient client;

    DisconnectTask(final ServiceClient client) {
        this.client = client;
    }

    @Override
    public final void execute() {
        synchronized (ServiceClient.getLock(client)) {
            // The short-circuit keeps a count already at zero or below from being decremented;
            // otherwise a count of 2 drops to 1 and stays open, while 1 drops to 0 and unbinds.
            if (ServiceClient.getConnectionCount(client).get() <= 0 || ServiceClient.getConnectionCount(client).decrementAndGet() <= 0) {
                if (ServiceClient.getBinder(client) != null) {
                    ServiceClient.getLogger(client).d("Unbind from service.");
                    ServiceClient.getContext(client).unbindService(ServiceClient.getServiceConnection(client));
                    ServiceClient.setConnected(client, false);
                    ServiceClient.setBinder(client, null);
                    ServiceClient.setConnection(client, null);
                }
                ServiceClient.releaseClient(client);
            } else {
                ServiceClient.getLogger(client).d("Leaving the connection open for other ongoing calls.");
            }
        }
    }
}
