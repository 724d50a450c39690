/*
 * Fetches, stores and reports on user notifications over the network, using the handler's own
 * coroutine scope or GlobalScope for the network work. Headers come from IAMOAuth2SDKImpl, and a
 * request is sent only when they include an authorization header. Responses are handled on the
 * Main dispatcher. A pending-notification response is saved through the shared DBHelper with a
 * computed expiry time, and failures reach the IAMTokenCallback. getInstance must run first,
 * because it wires the DBHelper that storage needs.
 */
package com.zoho.accounts.zohoaccounts

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zoho.accounts.zohoaccounts.networking.IAMNetworkResponse
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import kotlin.coroutines.CoroutineContext

class MicsHandler : CoroutineScope {

    /**
     * A SupervisorJob keeps one failing coroutine started by launch from cancelling the others in
     * this scope.
     */
    private val scope: Job = SupervisorJob()

    /**
     * Coroutines started by this class's launch run on the IO dispatcher by default, so callbacks
     * must switch to Main explicitly.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.IO

    companion object {
        private var instance: MicsHandler? = null
        /**
         * This is shared static state: storePendingNotification dereferences it with !!, so it
         * must be set, through getInstance or setDbHelper, first.
         */
        private var dbHelper: DBHelper? = null

        fun setDbHelper(dbHelper: DBHelper?) {
            this.dbHelper = dbHelper
        }

        /**
         * Only the first call creates the instance and wires the DBHelper, and later calls ignore
         * appContext.
         */
        fun getInstance(appContext: Context): MicsHandler {
            if (instance == null) {
                instance = MicsHandler()
                setDbHelper(DBHelper.getInstance(appContext))
            }
            return instance!!
        }
    }


    private fun onRecordNotificationResponse(response: IAMNetworkResponse) {
        if (response.isSuccess) {
            if (response.getJsonResponse().has("status")) {
                Log.debug("Record Notification Success")
            }
        }
    }


    /**
     * The callback hears only failures: a missing body key and an unsuccessful response both map
     * to no_pending_notification.
     */
    private fun handlePendingNotificationResponse(user: UserData?,response: IAMNetworkResponse,callback: IAMTokenCallback?) {
        if (response.isSuccess) {
            val jsonObject = response.getJsonResponse()
            if (jsonObject.has("NotificationDetails")) {
                try {
                    val aboutToExpireIn = jsonObject.optString("AboutToExpireIn")
                    // AboutToExpireIn is added as milliseconds, so "60000" gives an expiry 60000
                    // ms after now.
                    val expiresIn = System.currentTimeMillis() + aboutToExpireIn.toInt()
                    val extraInformation = jsonObject.toString()
                    storePendingNotification(extraInformation, expiresIn, user)
                } catch (e: Exception) {
                    val errorCode = Util.toErrorCode(e)
                    errorCode.setTrace(Throwable(e))
                    callback?.onTokenFetchFailed(errorCode)
                }
            } else {
                callback?.onTokenFetchFailed(IAMErrorCodes.no_pending_notification)
            }
        } else {
            callback?.onTokenFetchFailed(IAMErrorCodes.no_pending_notification)
        }
    }

    private fun storePendingNotification(extraInformation: String?, expiryTime: Long,user: UserData?) {
        dbHelper!!.storeNotification(extraInformation, expiryTime, user)
    }

    fun sendFeedbackForNotification(context: Context, feedback: String, promotionId: String, userData: UserData) {
        val iamoAuth2SDK = IAMOAuth2SDKImpl.getInstance(context)
        val hashMap=HashMap<String,String>()
        hashMap["feedback"] = feedback
        hashMap["promotionid"] = promotionId
        val urlString = URLUtils.buildQueryString(context, userData, hashMap)
        // GlobalScope is not tied to this handler's SupervisorJob, so cancelling the handler's job
        // does not stop this coroutine.
        GlobalScope.launch {
            withContext(Dispatchers.IO){
                iamoAuth2SDK.fetchHeaders(userData).also { headers->
                    if (Util.hasAuthorizationHeader(headers)){
                        val response = NetworkingUtil.getOrCreate(context)?.postEmpty(urlString, headers)
                        withContext(Dispatchers.Main){
                            response?.let { onRecordNotificationResponse(it) }
                        }
                    }
                }
            }
        }

    }

    private fun fetchAndStoreData(
        activity: AppCompatActivity,
        user: UserData?,
        url: String,
        callback: IAMTokenCallback?
    ){
        launch {
            val header = withContext(Dispatchers.IO) {
                IAMOAuth2SDKImpl.getInstance(activity).fetchHeaders(user)
            }
            // The failure is built from the header_error entry returned by fetchHeaders.
            if (!Util.hasAuthorizationHeader(header)) {
                withContext(Dispatchers.Main) {
                    callback?.onTokenFetchFailed(Util.fromErrorMessage(header["header_error"]))
                }
                return@launch
            }
            val iamNetworkResponse = withContext(Dispatchers.IO) {
                NetworkingUtil.getOrCreate(activity)?.getRequest(url, header)
            }
            withContext(Dispatchers.Main) {
                iamNetworkResponse?.let { handlePendingNotificationResponse(user, it, callback) }
            }
        }
    }

}
