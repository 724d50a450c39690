/*
 * Per-row service view that dims or restores its row, reports clicks and exposes a home hook.
 */
package app.addrequest.ui;

import app.contacts.BaseView;

public interface ServiceItemView extends BaseView {
    void dimItem();

    void navigateHome();

    void onServiceClicked(String serviceId);

    void resetAlpha();
}
