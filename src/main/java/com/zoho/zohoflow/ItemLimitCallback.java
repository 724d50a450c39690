/*
 * Finishes openFreeItem for portals on the Free plan. It counts users with status 1 in the fetched
 * user list and selects the portal on the main thread only while that count is below five;
 * otherwise it shows the user-limit toast. Request errors go to the presenter's handleError, and
 * the portal stays unselected.
 */
package com.zoho.zohoflow;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.portal.usecase.FlowUserListUseCase;
import app.res.ResourceIdsD;
import app.util2.PortalUtilsKt;
import app.util2.ToastUtilsKt;
import org.model.Portal;
import portal.model.User;

import java.util.List;

class ItemLimitCallback implements BackgroundTask.TaskCallback<FlowUserListUseCase.FlowUserListResponse> {
    final HomePresenter p;
    final Portal portal;

    ItemLimitCallback(HomePresenter p, Portal portal) {
        this.p = p;
        this.portal = portal;
    }

    @Override
    public void onFailure(AppException error) {
        p.handleError(error);
    }

    @Override
    public void onSuccess(FlowUserListUseCase.FlowUserListResponse result) {
        handleResponse(result);
    }

    public void handleResponse(final FlowUserListUseCase.FlowUserListResponse responseValues) {
        // Only opens the portal while fewer than five users have status 1
        if (PortalUtilsKt.filterList((List<User>) responseValues.getUserList(), user -> user.getUserStatus() == 1).size() < 5) {
            p.handler.post(() -> p.getView().setSelectedItem(portal.getPortalKey(), false));
        } else {
            ToastUtilsKt.showToastRes(ResourceIdsD.user_limit_reached);
        }
    }
}
