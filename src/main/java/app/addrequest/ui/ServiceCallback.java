/*
 * Receives a service's id and name once that service has been updated.
 */
package app.addrequest.ui;

public interface ServiceCallback {
    void onServiceUpdated(String serviceId, String name);
}
