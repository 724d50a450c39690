/*
 * Starts background refreshes of portal data: a one-time load of preferences, layout and picklist
 * use cases, and a portal task reload that only runs when its timestamp is stale. Each method
 * returns immediately and runs its work inside launchDefault. The only shared state is the
 * initialized flag and lastSyncTime.
 */
package app.util2

import app.contacts.ApiResult
import app.portal.usecase.PortalSettingsUseCase
import app.portal.usecase.PortalTypeUseCase
import com.zoho.zohoflow.ServiceFactory

object PortalSync {

    private var initialized = false
    private var lastSyncTime : Long = 0L

    fun startSync() {
        // The flag is set only after a successful result, so a failed fetch lets a later call
        // retry.
        if (initialized) return
        launchDefault {
            val res = ServiceFactory.createPreferencesUseCase()
                .runUseCase(Any())
            if (res is ApiResult.Success) {
                initialized = true
                res.data.forEach { (k, v) ->
                    Prefs.putString(k, v, true)
                }
            }
        }
    }

    fun syncLayouts(portalId : String) {
        launchDefault {
            ServiceFactory.providePortalTypeUseCase()
                .runUseCase(PortalTypeUseCase.RequestValue(0, portalId =  portalId))
        }
    }

    fun syncPicklists(portalId: String) {
        launchDefault {
            ServiceFactory.providePortalSettingsUseCase()
                .runUseCase(PortalSettingsUseCase.RequestValue(0, portalId = portalId))
        }
    }

    fun syncPortalDetails(portalId: String) {
        launchDefault {
            // Runs the staleness check inside a lock. lastSyncTime starts at 0 and is written only
            // through the lambda handed to updateTimeIfStale.
            val stale = synchronized(this) { lastSyncTime.updateTimeIfStale { lastSyncTime = it } }
            if (stale) {
                ServiceFactory.providePortalRepository()
                    .loadTasks(0, portalId)
            }
        }
    }

}
