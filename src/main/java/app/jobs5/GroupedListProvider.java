/*
 * Serves back the exact list it was built with; startLoading hands one to the view along with its
 * presenter.
 */
package app.jobs5;

import java.util.List;

class GroupedListProvider implements ItemsProvider {
    final MyRequestsPresenter presenter;
    final List items;

    GroupedListProvider(MyRequestsPresenter presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public List getItems() {
        return this.items;
    }

}
