/*
 * Declares a BaseView that callers can ask to reload through one no-argument method.
 */
package app.events;

import app.contacts.BaseView;

public interface Refreshable extends BaseView {
    void refresh();
}
