package com.zoho.apptics.appupdates

import android.app.Activity
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The in-app update module that Apptics loads by name: every update config the module updates
 * deliver goes to AppticsInAppUpdates, and so does every screen start (for an update still pending).
 */
object AppUpdateModuleImpl : AppticsModule() {

    override fun getModule(): Modules = Modules.IN_APP_UPDATE

    override fun onInitialize() {
        // LiveData is observed on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            @Suppress("UNCHECKED_CAST")
            (statsLiveData as LiveData<JSONObject?>).observeForever { AppticsInAppUpdates.onUpdateConfig(it) }
        }
    }

    override fun getAppListener(): Nothing? = null

    override fun getActivityListener() = ActivityLifeCycleListener { event, activity ->
        if (event == ActivityLifeCycleEvents.ON_START) AppticsInAppUpdates.onActivityStarted(activity)
    }

    override fun getFragmentListener(): Nothing? = null

    fun activity(): Activity? = getCurrentActivity()

    fun preferences(): SharedPreferences = getSharedPreferences("apptics_in_app_updates")

    fun engagements(): EngagementManager = getEngagementManager()
}
