package com.zoho.zohoflow.login;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.customview.usecase.GetCustomViewListUseCase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.util2.PrefsUtils;
import app.customview3.CustomView;

/**
 * Finds the custom view named "All " followed by the current job plural and passes its id on.
 * Every outcome calls the callback, using "-1" on failure or no match.
 */
public final class AppLoginActivity$PortalIdCallback implements BackgroundTask.TaskCallback {

    final Function1 callback;

    AppLoginActivity$PortalIdCallback(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public void onFailure(AppException error) {
        this.callback.invoke("-1");
    }

    @Override
    public void onSuccess(Object getCustomViewListResponseValue) {
        handlePortalsResponse((GetCustomViewListUseCase.GetCustomViewListResponseValue) getCustomViewListResponseValue);
    }

    public void handlePortalsResponse(GetCustomViewListUseCase.GetCustomViewListResponseValue response) {
        Intrinsics.checkNotNullParameter(response, "response");
        Function1 function1 = this.callback;
        Iterable iterable = response.getCustomViewList();
        CustomView customView = null;
        for (Object next : iterable) {
            // The match is on the exact display name. For example, with plural "Jobs" only a view
            // named "All Jobs" matches.
            if (Intrinsics.areEqual(((CustomView) next).getName(), "All " + PrefsUtils.getCurrentJobPlural())) {
                customView = (CustomView) next;
                break;
            }
        }
        String portalId = customView != null ? customView.getId() : null;
        if (portalId == null) {
            portalId = "-1";
        }
        function1.invoke(portalId);
    }

}
