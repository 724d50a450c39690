package presenter;

import app.contacts.BasePresenter;

/**
 * Presenter of the add-flow screen. The screen checks its title itself and reads no model.
 */
public class AddFlowPresenter extends BasePresenter {

    @Override
    protected void updateView() {
    }
}
