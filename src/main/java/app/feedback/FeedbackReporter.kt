/*
 * Collects what a feedback form needs: the user's email, a JSON payload of user, device and
 * notification details, and a multipart HTTP connection carrying OAuth and app headers. The
 * constructor loads the user data first. If someone is signed in, their email, name and ID are
 * used. Otherwise the email comes from the first Google account on the device, which may first
 * show a permission rationale or request. Later calls through the config interface read those
 * fields and build the payload and connection on demand.
 */
package app.feedback

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.contacts.OAuthHeaders
import app.dialogs.AlertDialogFragment
import app.res.ResourceIdsD
import app.res.StringIds
import app.tls.TlsSocketFactory
import app.util2.AuthHelper
import app.util2.UserAgentBuilder
import app.util2.showToastRes
import app.applock.AppLockHelper
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseApplication
import data.store.PushPreferences
import feedbacksdk.FeedbackConfig
import feedbacksdk.LoginStrings
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.net.ssl.HttpsURLConnection

/**
 * The activity is the context for permission checks, dialogs, toasts and account lookups, so it
 * must be alive while this object is used.
 */
class FeedbackReporter(val activity: Activity) : FeedbackConfig {
    
    /**
     * The file is fetched on the first call to getCacheDirectory and reused after that.
     */
    private val cacheFile: File by lazy { FeedbackFiles.getFeedbackFile() }
    /**
     * When nobody is signed in, this holds the Google account name, or an empty string if the
     * permission or an account is missing.
     */
    private lateinit var userEmail: String
    /**
     * These two are set only when a signed-in user exists; reading them otherwise throws.
     */
    private lateinit var userName: String
    private lateinit var zuid: String
    
    /**
     * Because this runs in the constructor, creating the reporter can show a dialog or a
     * permission prompt.
     */
    init {
        loadUserData()
    }
    
    private fun loadUserData() {
        AuthHelper.getCurrentUser()?.let { user ->
            userEmail = user.email
            userName = user.displayName
            zuid = user.userId
        } ?: run { userEmail = retrieveGoogleEmail() }
    }
    
    /**
     * While GET_ACCOUNTS is not granted, this returns an empty string and either shows the
     * rationale dialog or requests the permission directly with request code 1. The email is not
     * filled in again after the user answers.
     */
    private fun retrieveGoogleEmail(): String {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.GET_ACCOUNTS)) {
                showPermissionRationale(ResourceIdsD.accountPermissionTitle, ResourceIdsD.accountPermissionMessage)
                return ""
            }
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.GET_ACCOUNTS), 1)
            return ""
        }
        val account = getGoogleAccountName()
        // The toast fires only when the permission is held but no Google account exists.
        if (account.isBlank() && ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            showToastRes(ResourceIdsD.noGoogleAccountFound)
        }
        return account
    }
    
    /**
     * The positive button repeats the same GET_ACCOUNTS request. The dialog is made non-cancelable
     * so that only the buttons close it.
     */
    private fun showPermissionRationale(titleRes: Int, messageRes: Int) {
        AlertDialogFragment.Builder()
            .setTitleWithArgs(titleRes, arrayOf())
            .setMessageWithArgs(messageRes, arrayOf())
            .setPositiveButton(LoginStrings.ok, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.GET_ACCOUNTS), 1)
                }
            })
            .setNegativeButton(ResourceIdsD.cancel, DismissDialogCallback())
            .show(activity, "FeedBack Dialog")
            .setCancelable(false)
    }
    
    /**
     * runBlocking blocks the calling thread until the token lookup and setup finish.
     */
    override fun openConnection(requestURL: String): HttpURLConnection? = runBlocking {
        try {
            val url = URL(requestURL)
            // Built from the current milliseconds, the boundary differs on each call; the body
            // writer must use this same boundary from the Content-Type header.
            val boundaryString = "===${System.currentTimeMillis()}==="
            val connection = url.openConnection() as HttpURLConnection
            
            // Failures while configuring still return the connection, possibly with some settings
            // missing; only parsing or opening yield null.
            try {
                (connection as? HttpsURLConnection)?.sslSocketFactory = TlsSocketFactory(null)
                connection.useCaches = false
                // The body is streamed in 1024-byte chunks, so no Content-Length is needed up
                // front.
                connection.setChunkedStreamingMode(1024)
                connection.doOutput = true
                connection.doInput = true
                
                // The authorization header stays null when nobody is signed in or no token is available
                val user = AuthHelper.getCurrentUser()
                val oAuthTokens = user?.let {
                    IAMOAuth2SDK.getInstance(BaseApplication.getInstance()).getToken(it)
                }
                var authString: String? = null
                oAuthTokens?.token?.let { authToken ->
                    authString = OAuthHeaders.instance.buildAuthorizationHeader(authToken)
                }
                // When authString is null, the request is sent without a usable Authorization
                // value.
                connection.setRequestProperty("Authorization", authString)
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundaryString")
                connection.setRequestProperty("User-Agent", UserAgentBuilder.getUserAgent(false))
                connection.setRequestProperty("X-App-BuildID", "1")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                connection.setRequestProperty("ZohoNativeAppFeedbackIdentifier", "Qntrl version 3.1.4 on Android - Feedback")
                
                connection
            } catch (e: Exception) {
                connection
            }
        } catch (e: Exception) {
            null
        }
    }
    
    override fun createPayload(): JSONObject = buildPayload()
    
    /**
     * If a put throws JSONException, the remaining sections are skipped and the partly filled
     * object is returned.
     */
    private fun buildPayload(): JSONObject {
        val json = JSONObject()
        try {
            json.put("User Details", userDetails())
            json.put("Device Details", deviceDetails())
            json.put("Notification Details", notificationDetails())
        } catch (e: JSONException) {
        }
        return json
    }
    
    /**
     * Combines the system-level notification switch with the app's own push preference; on any
     * exception the keys not yet written are left out.
     */
    private fun notificationDetails(): JSONObject {
        val details = JSONObject()
        try {
            details.put("Notifications Enabled In Device", NotificationManagerCompat.from(BaseApplication.getInstance().applicationContext).areNotificationsEnabled())
            details.put("Notifications Enabled In App", PushPreferences.isNotificationEnabled())
        } catch (e: Exception) {
        }
        return details
    }
    
    /**
     * Any exception, including one from reading zuid, stops filling and returns the keys written
     * so far.
     */
    private fun userDetails(): JSONObject {
        val details = JSONObject()
        try {
            details.put("Referer", "Qntrl")
            details.put("User Agent", UserAgentBuilder.getUserAgent(false))
            details.put("Time", currentTimestamp())
            details.put("ZUID", zuid)
        } catch (e: Exception) {
        }
        return details
    }
    
    private fun deviceDetails(): JSONObject {
        val details = JSONObject()
        try {
            // Gives the zone ID followed by its short standard-time name, for example
            // "Europe/London GMT".
            val timezoneId = TimeZone.getDefault().id + " " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            details.put("Android Version", "${Build.VERSION.RELEASE} ${Build.DISPLAY}")
            details.put("Device Model", Build.MODEL)
            details.put("Qntrl Application version ", "3.1.4")
            details.put("Manufacturer", Build.MANUFACTURER)
            details.put("Device Time", currentTimestamp())
            details.put("Device Timezone", timezoneId)
            // Both keys carry the device's default zone; no separate user zone is consulted.
            details.put("User Timezone", timezoneId)
            details.put("Device Locale", Locale.getDefault())
        } catch (e: Exception) {
        }
        return details
    }
    
    /**
     * kk gives hours 1–24, and Locale.ENGLISH keeps the day and month names in English whatever
     * the device language.
     */
    private fun currentTimestamp(): String = SimpleDateFormat("EEE MMM d kk:mm:ss z yyyy", Locale.ENGLISH).format(Date())
    
    private fun getGoogleAccountName(): String {
        val accounts = AccountManager.get(activity).getAccountsByType("com.google")
        // Only the first Google account is used; with none, an empty string is returned.
        return if (accounts.isNotEmpty()) accounts[0].name!! else ""
    }
    
    override fun getCacheDirectory(): File = cacheFile
    
    override fun getAppName(): String = "Qntrl"
    
    override fun isReportEnabled(): Boolean = true
    
    override fun canAttachFile(): Boolean = true
    
    /**
     * Returns whatever loadUserData stored at construction.
     */
    override fun email(): String = userEmail
    
    override fun getTitleRes(): Int = StringIds.feedbackTitle
    
    override fun onReset() {}
    
    override fun onSent() {}
    
    /**
     * msg is ignored; the address always comes from the portal URLs.
     */
    override fun resolveAppId(msg: String): String = ServiceFactory.providePortalUrls().submitFeedback()
    
    override fun isLocked(): Boolean = AppLockHelper.INSTANCE.isLocked()
    
    /**
     * Closes the dialog without requesting anything; it serves as the rationale dialog's cancel
     * button.
     */
    class DismissDialogCallback : AlertDialogFragment.AlertButtonListener() {
        override fun onClick(dialogFragmentMy: AlertDialogFragment) {
            dialogFragmentMy.dismiss()
        }
    }
}
