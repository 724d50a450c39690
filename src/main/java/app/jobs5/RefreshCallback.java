/*
 * Handles a requests response: a refresh updates the empty state and posts the new jobs to the
 * view, otherwise the jobs replace the list data. Failures are ignored.
 */
package app.jobs5;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import app.jobs3.MyRequestsUseCase;

import app.util2.UiExtensionsKt;

class RefreshCallback implements BackgroundTask.TaskCallback {

    final MyRequestsPresenter presenter;
    final boolean refresh;

    RefreshCallback(MyRequestsPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(AppException error) {
    }

    @Override
    public void onSuccess(Object response) {
        this.handleResponse((MyRequestsUseCase.MyRequestsResponse)response);
    }

    public void handleResponse(MyRequestsUseCase.MyRequestsResponse response) {
        if (refresh) {
            presenter.updateEmptyState();
            // The view work is posted through the presenter's handler and so runs later, after
            // updateEmptyState has already run.
            presenter.handler.post(() -> {
                presenter.getView().filterBySearch(presenter.filterName.equals("null") ? null : presenter.filterName);
                presenter.getView().showNewJobs((java.util.List) UiExtensionsKt.castToListItems(response.getJobs()));
            });
            return;
        }
        presenter.setListData(response.getJobs());
    }

}
