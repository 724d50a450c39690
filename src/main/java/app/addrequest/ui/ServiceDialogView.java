/*
 * Base view that can also show a confirmation with a title and message.
 */
package app.addrequest.ui;

import app.contacts.BaseView;

public interface ServiceDialogView extends BaseView {
    void showConfirmation(String title, String message);
}
