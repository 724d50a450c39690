package com.zoho.apptics.core.moduleupdates

import androidx.lifecycle.MutableLiveData
import com.zoho.apptics.core.AppticsModule
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

/**
 * Fetches the server's updates for the modules (rating, app update, remote config …) and hands
 * them on.
 */
interface AppticsModuleUpdates {
    val rateUsFlow: MutableSharedFlow<JSONObject?>
    val updatesData: MutableLiveData<JSONObject?>
    val remoteConfigData: MutableLiveData<JSONObject?>

    suspend fun fetchUpdatesForModule(module: AppticsModule.Modules): JSONObject?

    suspend fun fetchAndDispatchUpdates()
}
