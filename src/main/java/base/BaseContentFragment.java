/*
 * Subclass of BasePresenter whose updateView override does nothing.
 */
package base;

import app.contacts.BasePresenter;

public class BaseContentFragment extends BasePresenter {

    @Override
    protected void updateView() {

    }
}
