package ui.customviews;

import app.contacts.BaseView;

/**
 * The view of one custom view row: CustomViewPresenter refreshes its title and header through it.
 */
public interface CustomViewContract extends BaseView {
    void updateTitle(String customViewId);

    void updateHeader(String customViewId, String customViewName);
}
