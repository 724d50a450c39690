/*
 * Implements the remote-config module on top of AppticsModule: it reports itself as
 * Modules.REMOTE_CONFIG, registers no app, activity or fragment listener and does nothing on
 * initialize. Config reaches callers as a JSONObject through two suspend calls: syncRemoteConfig
 * loads module data on the IO dispatcher, while fetchRemoteConfig switches to the main thread and
 * waits on statusLiveData through await. A nullable pair of param and condition maps is kept in a
 * property with a getter and setter.
 */
package com.zoho.apptics.remoteconfig

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zoho.apptics.core.AppticsModule
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

object RemoteConfigModuleImpl: AppticsModule(), RemoteConfigModule {

    override fun onInitialize() {}

    override fun getModule(): Modules = Modules.REMOTE_CONFIG

    override fun getAppListener(): Nothing? = null

    override fun getActivityListener(): Nothing? = null

    override fun getFragmentListener(): Nothing? = null

    override suspend fun fetchRemoteConfig(): JSONObject {
        return withContext(Dispatchers.IO) {
            // Waits for the next value of statusLiveData on the main thread, rather than loading
            // the config again as syncRemoteConfig does.
            @Suppress("UNCHECKED_CAST")
            await(statusLiveData as LiveData<JSONObject>)
        }
    }

    override suspend fun syncRemoteConfig(): JSONObject {
        return withContext(Dispatchers.IO) {
            // The result of fetchModuleData is cast to JSONObject, so any other type ends in a
            // ClassCastException.
            fetchModuleData(module) as JSONObject
        }
    }

    override fun getSharedPreferences(): SharedPreferences {
        // Settings live in the preference file named rc_settings, reached through the inherited
        // helper.
        return getSharedPreferences("rc_settings")
    }

    // Suspends until the LiveData emits its next value, then stops observing.
    private suspend fun await(data: LiveData<JSONObject>) = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<JSONObject> {
            val observer = object: Observer<JSONObject> {
                override fun onChanged(value: JSONObject) {
                    it.resume(value)
                    data.removeObserver(this)
                }
            }
            // observeForever delivers the value the LiveData already holds, if any, right away, so
            // the wait can end at once.
            data.observeForever(observer)
            it.invokeOnCancellation {
                // Cancellation may run off the main thread, and LiveData observers must be removed
                // on it, so the removal is posted to the main looper.
                Handler(Looper.getMainLooper()).post { data.removeObserver(observer) }
            }
        }
    }

    private var coroutineContext: Pair<HashMap<String, RemoteConfigParam>, HashMap<String, RemoteConfigCondition>>? = null

    override fun getCoroutineContext() = coroutineContext

    override fun setCoroutineContext(context: Pair<HashMap<String, RemoteConfigParam>, HashMap<String, RemoteConfigCondition>>?) {
        coroutineContext = context
    }

}
