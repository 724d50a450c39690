/*
 * Callback pair in which onResult receives an AppException and onError receives a message string.
 */
package app.portal4;

import app.contacts.AppException;

public interface ResultCallback {
    void onResult(AppException result);

    void onError(String errorMessage);
}
