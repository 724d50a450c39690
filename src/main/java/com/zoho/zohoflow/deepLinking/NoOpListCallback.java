package com.zoho.zohoflow.deepLinking;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import app.collections.m_2;

import java.util.List;

/**
 * Both outcomes of the list fetch in setupPortalSession are dropped.
 */
public final class NoOpListCallback implements ResultCallbacks.ObjectCallback {
    NoOpListCallback() {
    }

    @Override
    public void onFailure(AppException errorMessage) {
        m_2.f(errorMessage, "errorMessage");
    }

    @Override
    public void onSuccess(Object obj) {
        handleListResponse((List) obj);
    }

    public void handleListResponse(List list) {
        m_2.f(list, "response");
    }
}
