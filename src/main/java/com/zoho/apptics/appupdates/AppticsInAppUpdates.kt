package com.zoho.apptics.appupdates

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getConnectionState
import com.zoho.apptics.core.getCurrentTime
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The in-app update controller: it turns the server's update config into an alert, and records
 * what the user does with it.
 */
object AppticsInAppUpdates {

    enum class AppticsInAppUpdateStats {
        UPDATE_CLICKED,
        REMIND_LATER_CLICKED,
        IGNORE_CLICKED,
    }

    private var alertShowing = false

    private var currentUpdate: AppticsAppUpdateAlertData? = null

    /**
     * Shows the alert of the config unless the user ignored this update, or asked to be reminded
     * less than reminderDays ago. An update forced (forceInDays passed since it was first seen)
     * is shown as update-only (option "3").
     */
    fun onUpdateConfig(json: JSONObject?) {
        if (json == null || !json.has("updateid")) return
        val update = AppticsAppUpdateAlertData(
            json.getString("updateid"),
            json.optString("currentversion"),
            json.optString("featuretitle"),
            json.optString("features"),
            json.optString("remindmelatertext"),
            json.optString("updatenowtext"),
            json.optString("neveragaintext"),
            json.optString("option"),
            json.optString("reminderdays", "0"),
            json.optInt("forceindays", -1),
            json.optInt("alerttype", 1),
            json.optString("customstoreurl"),
        )
        val preferences = AppUpdateModuleImpl.preferences()
        val now = getCurrentTime()
        if (preferences.getString("updateId", null) != update.updateId) {
            preferences.edit().putString("updateId", update.updateId).putLong("firstSeen", now)
                .remove("ignored").remove("remindLaterTime").apply()
        }
        if (update.forceInDays >= 0 &&
            now - preferences.getLong("firstSeen", now) >= TimeUnit.DAYS.toMillis(update.forceInDays.toLong())
        ) {
            update.option = "3"
        } else {
            if (preferences.getBoolean("ignored", false)) return
            val remindLaterTime = preferences.getLong("remindLaterTime", 0L)
            val reminderDays = update.reminderDays.toLongOrNull() ?: 0L
            if (remindLaterTime != 0L && now - remindLaterTime < TimeUnit.DAYS.toMillis(reminderDays)) return
        }
        currentUpdate = update
        showAlert(update)
    }

    /**
     * Offers the pending update again on a screen that starts after the one that showed it went
     * away unanswered (the config can arrive while a screen that is about to close is current).
     */
    fun onActivityStarted(activity: Activity) {
        val update = currentUpdate ?: return
        if (alertShowing && alertActivity?.get()?.isFinishing == false) return
        alertShowing = false
        showAlert(update)
    }

    private var alertActivity: WeakReference<Activity>? = null

    private fun showAlert(update: AppticsAppUpdateAlertData) {
        val activity = AppUpdateModuleImpl.activity() as? FragmentActivity ?: return
        if (alertShowing) return
        alertActivity = WeakReference(activity)
        // Alert type 3 is the platform-styled alert; the others use the update layout.
        val fragment: DialogFragment =
            if (update.alertType == 3) AppticsNativeAlertFragment() else AppticsAppUpdateAlertFragment()
        fragment.arguments = Bundle().apply { putParcelable("updateData", update) }
        // Options "2" and "3" leave the user no way to ignore the update.
        fragment.isCancelable = update.option != "2" && update.option != "3"
        alertShowing = true
        activity.supportFragmentManager.beginTransaction()
            .add(fragment, "appUpdateAlert")
            .addToBackStack("appUpdateAlert")
            .commitAllowingStateLoss()
        DebugLogger.logDebug("AppticsInAppUpdates - Update alert shown.")
    }

    fun trackUpdateStat(updateId: String, stat: AppticsInAppUpdateStats) {
        val engagement = AppticsInAppUpdateUpdatesEngagement(
            stat.name.lowercase(),
            AppticsModule.companion.startTime,
            getCurrentTime(),
            updateId,
        )
        engagement.setEdge(AppticsModule.companion.deviceName)
        engagement.setNetworkStatus(getConnectionState(AppUpdateModuleImpl.context))
        AppUpdateModuleImpl.engagements().trackEngagement(engagement)
    }

    fun ignoreUpdate() {
        AppUpdateModuleImpl.preferences().edit().putBoolean("ignored", true).apply()
    }

    fun remindLater() {
        AppUpdateModuleImpl.preferences().edit().putLong("remindLaterTime", getCurrentTime()).apply()
    }

    fun onAlertClosed() {
        alertShowing = false
        currentUpdate = null
    }

    /** Opens the update's own store url, or the app's store listing when it has none. */
    fun openStore(activity: Activity, update: AppticsAppUpdateAlertData) {
        val url = update.customStoreUrl?.takeIf { it.isNotBlank() }
            ?: "https://play.google.com/store/apps/details?id=${activity.packageName}"
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Starts the store's immediate in-app update when it has one for this app, else opens the store. */
    fun startInAppUpdate(activity: Activity) {
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        appUpdateManager.appUpdateInfo.addOnCompleteListener { task ->
            val info = if (task.isSuccessful) task.result else null
            if (info != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 500)
            } else {
                currentUpdate?.let { openStore(activity, it) }
            }
        }
    }
}
