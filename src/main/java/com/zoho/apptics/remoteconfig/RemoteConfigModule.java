package com.zoho.apptics.remoteconfig;

import android.content.SharedPreferences;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

/**
 * Exposes its SharedPreferences and a coroutine context that callers may replace.
 */
public interface RemoteConfigModule {

    void setCoroutineContext(Pair context);
    
    Object fetchRemoteConfig(Continuation callback);

    Pair getCoroutineContext();

    SharedPreferences getSharedPreferences();

    Object syncRemoteConfig(Continuation callback);

}
