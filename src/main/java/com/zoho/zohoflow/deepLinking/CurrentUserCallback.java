/*
 * Looks up the signed-in user in a fetched portal user list and starts gallery-restriction
 * observation for the portal with that user's profile id. When no user matches, the profile id is
 * "-1". A failed fetch is ignored and starts no observation.
 */
package com.zoho.zohoflow.deepLinking;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.GalleryRestrictionsKt;
import app.portal.usecase.FlowUserListUseCase;
import app.util2.PrefsUtils;

import kotlin.jvm.internal.Intrinsics;

import portal.model.User;

import java.util.Iterator;

public final class CurrentUserCallback implements BackgroundTask.TaskCallback {
    final String portalId;

    CurrentUserCallback(String str) {
        this.portalId = str;
    }

    @Override
    public final void onFailure(AppException appException) {
        Intrinsics.checkNotNullParameter(appException, "errorMessage");
    }

    @Override
    public final void onSuccess(Object obj) {
        onUserListResponse((FlowUserListUseCase.FlowUserListResponse) obj);
    }

    public final void onUserListResponse(FlowUserListUseCase.FlowUserListResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        Object currentUser = null;
        // The loop stops at the first user whose zuid equals PrefsUtils.getPortalIdOrDefault(), so
        // any later duplicate is never considered.
        Iterator it = response.getUserList().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            User user = (User) it.next();
            if (Intrinsics.areEqual(user.getZuidValue(), PrefsUtils.getPortalIdOrDefault())) {
                currentUser = user;
                break;
            }
        }
        User user2 = (User) currentUser;
        String profileId = user2 != null ? user2.getProfileId() : "-1";
        GalleryRestrictionsKt.observeGalleryRestrictions(this.portalId, profileId);
    }
}
