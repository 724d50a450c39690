/*
 * Accepts a list result and ignores it along with any failure, although the cast in onSuccess
 * still throws for a non-List result and the parameter checks throw on null.
 */
package com.zoho.zohoflow.deepLinking;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NoOpListCallback implements ResultCallbacks.ObjectCallback {
    NoOpListCallback() {
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    }

    @Override
    public void onSuccess(Object obj) {
        handleListResponse((List) obj);
    }

    public void handleListResponse(List list) {
        Intrinsics.checkNotNullParameter(list, "response");
    }
}
