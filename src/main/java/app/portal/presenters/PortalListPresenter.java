/*
 * Loads the portal list for a FilterListView and shows it along with the current portal id read
 * from preferences. startLoading queues two fetches through the task runner, first request type 2
 * and then fetchPortals with type 0; each success replaces the model with the returned portals, so
 * whichever response arrives last wins. isLoading2 stays true from startLoading until the type-0
 * fetch returns or fails, and finishLoading uses it to decide whether loading is shown again.
 */
package app.portal.presenters;

import java.util.List;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;

import app.util2.PrefsHelper;
import app.util2.PortalUtilsKt;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;

import portal.usecase.FetchPortalListUseCase;

import app.res.ResourceIdsD;
import app.res.ProxyFactory;

import app.filter.ui2.FilterListView;

import com.zoho.zohoflow.ServiceFactory;

public class PortalListPresenter extends BasePresenter {
    private String currentPortalId;
    private boolean isLoading2 = false;

    public PortalListPresenter() {
        // Read once here; a later change to the stored portal id is not seen by this presenter.
        this.currentPortalId = PrefsHelper.getStringPref("current_portal_id");
    }

    protected FilterListView getView6() {
        // When no view is attached, a proxy from ProxyFactory stands in, so calls made while
        // detached reach it instead of null.
        return super.getView() != null ? (FilterListView) super.getView() : (FilterListView) ProxyFactory.createProxy(FilterListView.class);
    }

    @Override
    public void startLoading() {
        super.startLoading();
        isLoading2 = true;
        taskRunner.execute(
                ServiceFactory.provideFetchPortalListUseCase(),
                new FetchPortalListUseCase.PortalListRequest(2),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((FetchPortalListUseCase.PortalListResponse) result);
                    }

                    public void handleResponse(FetchPortalListUseCase.PortalListResponse response) {
                        finishLoading();
                        setModel(response.getPortals());
                    }

                    @Override
                    public void onFailure(AppException e) {

                    }
                });
        fetchPortals();
    }

    /**
     * Calls hideLoading2, then shows loading again while isLoading2 is true. Example: after the
     * type-2 response the flag is still true, so loading stays visible until the type-0 result
     * clears it.
     */
    public void finishLoading() {
        if (getView6() != null) {
            getView6().hideLoading2();
            if (isLoading2) {
                getView6().showLoading();
            }
        }
    }

    @Override
    public void updateView() {
        getView6().showItems((List) model, currentPortalId);
    }

    public void fetchPortals() {
        taskRunner.execute(ServiceFactory.provideFetchPortalListUseCase(), new FetchPortalListUseCase.PortalListRequest(0), new BackgroundTask.TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((FetchPortalListUseCase.PortalListResponse) result);
            }

            public void handleResponse(FetchPortalListUseCase.PortalListResponse response) {
                setModel(response.getPortals());
                // The flag is cleared before finishLoading so that this call leaves loading
                // hidden.
                isLoading2 = false;
                finishLoading();
            }

            @Override
            public void onFailure(AppException e) {
                isLoading2 = false;
                finishLoading();
                // The toast depends on connectivity at failure time: a network message when
                // disconnected, otherwise a generic portal-list error.
                if (PortalUtilsKt.isNetworkDisconnected()) {
                    ToastUtilsKt.showAppToast(StringUtilsKt.getString2(ResourceIdsD.no_network_error));
                } else {
                    ToastUtilsKt.showAppToast(StringUtilsKt.getString2(ResourceIdsD.portal_list_error));
                }
            }
        });
    }

    public void search(String searchText) {
        getView6().showMessage(searchText);
    }
}
