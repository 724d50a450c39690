/*
 * Contract for a remote config source. It has a getter and setter for a pair of string-keyed
 * parameter and condition maps. It also has fetch and sync methods in Kotlin's suspend form, which
 * take a Continuation and return the JSONObject or a suspension marker.
 */
package com.zoho.apptics.remoteconfig;

import android.content.SharedPreferences;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

import java.util.HashMap;

public interface RemoteConfigModule {

    void setCoroutineContext(Pair<HashMap<String, RemoteConfigParam>, HashMap<String, RemoteConfigCondition>> context);
    
    Object fetchRemoteConfig(Continuation<? super JSONObject> callback);

    Pair<HashMap<String, RemoteConfigParam>, HashMap<String, RemoteConfigCondition>> getCoroutineContext();

    SharedPreferences getSharedPreferences();

    Object syncRemoteConfig(Continuation<? super JSONObject> callback);

}
