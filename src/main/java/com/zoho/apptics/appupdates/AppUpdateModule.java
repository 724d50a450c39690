/*
 * Contract for an app-update component. It exposes its API client, preferences, alert settings and
 * a LiveData stream, and holds the current alert data. It also offers Kotlin-suspend-style loaders
 * that take a Continuation and return an Object result.
 */
package com.zoho.apptics.appupdates;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import w5.ApiService;

public interface AppUpdateModule {
    ApiService getApiService();

    SharedPreferences getPreferences();

    int getAlertType();

    String getStoreUrl();

    String getLatestVersion();

    LiveData getLiveUpdates();

    AppticsAppUpdateAlertData getAlertData();

    void setAlertData(AppticsAppUpdateAlertData alertData);

    boolean shouldShowAlert(Context context);

    Object loadUpdateConfig(Continuation continuation);

    Object fetchUpdateInfo(Continuation continuation);

    void recordUpdateStat(String updateId, AppticsInAppUpdates.AppticsInAppUpdateStats status);

    Object refreshUpdate(Continuation continuation);
}
