package com.zoho.apptics.remoteconfig;

import android.content.SharedPreferences;

import ti.n_2;

import app.coroutine.context.e_2;

/**
 * Exposes its SharedPreferences and a coroutine context that callers may replace.
 */
public interface RemoteConfigModule {

    void setCoroutineContext(n_2 context);
    
    Object fetchRemoteConfig(e_2 callback);

    n_2 getCoroutineContext();

    SharedPreferences getSharedPreferences();

    Object syncRemoteConfig(e_2 callback);

}
