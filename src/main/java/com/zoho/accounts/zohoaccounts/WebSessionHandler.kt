/*
 * Gets a short-lived temp token from the accounts server for a signed-in user and uses it to open
 * an authenticated accounts page, either in ChromeTabActivity or in a given WebView. The public
 * entry points build a JSON parameter holding an action and a redirect_uri that carries a
 * generated state. They then hand off to a routine that runs the network work on Dispatchers.IO
 * through GlobalScope and switches to Main to open the page. getTempToken posts that parameter
 * with auth and MDM headers and turns the reply into an IAMToken holding either the token or an
 * error code. Failures reach the caller through onTokenFetchFailed.
 */
package com.zoho.accounts.zohoaccounts

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.zoho.accounts.zohoaccounts.networking.IAMNetworkResponse
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil
import java.net.URI
import java.net.URLDecoder
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

internal class WebSessionHandler {

    /**
     * Starts from the user's auth headers from the SDK, then adds the client id and the device MDM
     * headers; the MDM headers go in last, so they replace any earlier value with the same key.
     * The context must not be null because of the !! assertion.
     */
    private suspend fun getHeaderForTempToken(context: Context?, data: UserData): MutableMap<String, String> {
        val sdkImpl = IAMOAuth2SDKImpl.getInstance(context!!)
        val header = sdkImpl.getAuthHeaders(data)
        header["X-Client-Id"] = IAMConfig.getInstance().cid
        val deviceHeaders = Util.createMdmHeaders(context)
        header.putAll(deviceHeaders)
        return header
    }

    private fun getRedirectUrlWithState(context: Context?): String {
        val oAuth2SDK = IAMOAuth2SDK.getInstance(context)
        val state = oAuth2SDK.generateState(context!!, -1);
        return "${IAMConfig.getInstance().getRedirectUrl()}?state=$state"
    }

    /**
     * Success needs a successful response that has a "message" key, has no "errors" key and has a
     * status_code other than "500"; the message is then the token. Every outcome, including
     * failure, comes back as an IAMToken rather than an exception, so callers only check
     * getStatus().
     */
    private suspend fun getTempToken(
        context: Context?,
        data: UserData,
        parameter: JSONObject,
        storeToken: Boolean,
        state: String
    ): IAMToken {
        val accountsUrl =
            URLUtils.getAccountsUrl(context, IAMOAuth2SDKImpl.getCurrentUser())
        val url = URLUtils.getTempTokenUrl(accountsUrl)
        val postData = JSONObject()
        postData.put("token", parameter)
        val sdkImpl: IAMOAuth2SDKImpl = IAMOAuth2SDKImpl.getInstance(context!!)
        val header = getHeaderForTempToken(context, data)
        // Without an authorization header no request is sent, and the result is invalid_authtoken.
        if (Util.hasAuthorizationHeader(header)) {
            val networkRequest = NetworkingUtil.getOrCreate(context)
            val iamNetworkResponse: IAMNetworkResponse =
                networkRequest?.postJson(url, postData.toString(), header)!!
            val response = iamNetworkResponse.getJsonResponse()
            if (iamNetworkResponse.isSuccess() && response.has("message") && !response.has(
                    "errors"
                ) && response.optString("status_code") != "500"
            ) {
                val code = response.optString("message")
                // The temp token is treated as valid for four minutes
                val expirationTime = Calendar.getInstance(Locale.ENGLISH)
                // A token fetched at 10:00:00 gets an expiry of 10:04:00, stored as epoch
                // milliseconds.
                expirationTime.add(Calendar.MINUTE, 4)
                // Only the closeAccount path asks for saving, and only when forceRefresh is false,
                // so a later call can reuse it through getInternalToken.
                if (storeToken) {
                    sdkImpl.saveTempToken(data.getUserId(), code, expirationTime.timeInMillis, state)
                }
                return IAMToken(
                    InternalIAMToken(
                        code,
                        "-1",
                        state,
                        expirationTime.timeInMillis
                    )
                )
            } else {
                // This branch is reached with a null body only when isSuccess() was false, because
                // the && chain stops before response.has. The network layer's own error code is
                // used, or null_pointer_exception if it has none, with the network exception as
                // the trace.
                if (response == null) {
                    val error = iamNetworkResponse.getIamErrorCode() ?: IAMErrorCodes.null_pointer_exception
                    error.setTrace(iamNetworkResponse.getException())
                    return IAMToken(error)
                }
                // A server error whose message equals the invalid_external_url description maps to
                // that code. Any other failure falls through to temp_token_not_available.
                if (response.has("errors") && IAMErrorCodes.invalid_external_url.getDescription() == response.optString(
                        "message"
                    )
                ) {
                    val errorCode = IAMErrorCodes.invalid_external_url
                    errorCode.setTrace(Throwable("Temp Token not available"))
                    return IAMToken(errorCode)
                }

                val errorCode = IAMErrorCodes.temp_token_not_available
                errorCode.setTrace(Throwable("Temp Token not available"))
                return IAMToken(errorCode)
            }
        } else {
            val errorCode = IAMErrorCodes.invalid_authtoken
            errorCode.setTrace(Throwable("Invalid header"))
            return IAMToken(errorCode)
        }
    }

    /**
     * A stored token that is still valid is reused unless forceRefresh is set. Otherwise a new one
     * is fetched and, when not forced, saved. hashMap is passed through as extra parameters when
     * the redirect URL is built.
     */
    private fun getTempTokenAndOpenAuthorizedSession(
        context: Context?,
        data: UserData,
        parameter: JSONObject,
        url: String,
        callback: IAMTokenCallback?,
        forceRefresh: Boolean,
        hashMap: HashMap<String, String>? = null
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            // Reuse a stored temp token unless a fresh one is requested
            val token = getInternalToken(data.getUserId())
            if (Util.isInternalTokenValid(token) && !forceRefresh) {
                withContext(Dispatchers.Main) {
                    openUrlInChromeTab(
                        context,
                        url,
                        IAMToken(token),
                        callback,
                        hashMap
                    )
                }
            } else {
                // The state is read back from the redirect_uri, so the saved token and the
                // redirect share one state value.
                val state = getStateFromRedirectUri(parameter)
                val temp_token = getTempToken(context, data, parameter, !forceRefresh, state)
                withContext(Dispatchers.Main) {
                    openUrlInChromeTab(
                        context,
                        url,
                        temp_token,
                        callback,
                        hashMap
                    )
                }
            }
        }
    }

    /**
     * Reauth always fetches a fresh token and never saves it, so a cached temp token is never used
     * for it.
     */
    private fun getTempTokenAndOpenReAuthAuthorizedSession(
        context: Context?,
        data: UserData,
        parameter: JSONObject,
        url: String,
        callback: IAMTokenCallback?,
        reAuthParam: String?
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            val state = getStateFromRedirectUri(parameter)
            val temp_token = getTempToken(context, data, parameter, false, state);
            withContext(Dispatchers.Main) {
                openReAuthUrlInChromeTab(
                    context, url, reAuthParam, temp_token, callback
                )
            }
        }
    }

    /**
     * Also always fetches and never saves. The callback is told the result directly in
     * loadAuthorizedUrl instead of being registered with the SDK.
     */
    fun getTempTokenAndGetUrlToOpenAuthorizedSession(
        context: Context?,
        data: UserData,
        parameter: JSONObject,
        callback: IAMTokenCallback?,
        view: WebView?,
        hashMap: Map<String, String>?
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            val state = getStateFromRedirectUri(parameter)
            val temp_token = getTempToken(context, data, parameter, false, state)
            withContext(Dispatchers.Main) {
                loadAuthorizedUrl(context, temp_token, callback, view, hashMap)
            }
        }
    }

    /**
     * Reads the user's stored token of type "TT". getDbHelper must not return null here.
     */
    private fun getInternalToken(zuid: String): InternalIAMToken {
        val dbHelper = IAMOAuth2SDKImpl.getDbHelper()!!
        return dbHelper.getToken(zuid, "TT");
    }

    /**
     * On success the callback is registered with IAMOAuth2SDKImpl rather than called, so the
     * result is delivered later from outside this class once the tab flow ends.
     */
    private fun openUrlInChromeTab(
        context: Context?,
        url: String,
        token: IAMToken,
        callback: IAMTokenCallback?,
        hashMap: HashMap<String, String>?
    ) {
        if (IAMErrorCodes.OK == token.getStatus()) {
            IAMOAuth2SDKImpl.setTokenCallback(callback)
            val accountsUrl =
                URLUtils.getAccountsUrl(context, IAMOAuth2SDKImpl.getCurrentUser())

            val completeUrl = URLUtils.getTempTokenRedirectUrl(accountsUrl, token.getToken(), url, hashMap)
            openChromeTab(context, completeUrl)
        } else {
            callback?.onTokenFetchFailed(token.getStatus())
        }
    }

    private fun openReAuthUrlInChromeTab(
        context: Context?,
        url: String,
        reAuthParam: String?,
        token: IAMToken,
        callback: IAMTokenCallback?
    ) {
        // hide_change=true is always sent with a reauth URL, whatever reAuthParam holds.
        val param = HashMap<String, String>()
        param["hide_change"] = "true"
        if (IAMErrorCodes.OK == token.getStatus()) {
            IAMOAuth2SDKImpl.setTokenCallback(callback)
            val accountsUrl =
                URLUtils.getAccountsUrl(context, IAMOAuth2SDKImpl.getCurrentUser())

            val completeUrl = URLUtils.getReAuthRedirectUrl(accountsUrl, token.getToken(), reAuthParam, url, param)
            openChromeTab(context, completeUrl)
        } else {
            callback?.onTokenFetchFailed(token.getStatus())
        }
    }

    private fun openChromeTab(context: Context?, url: String) {
        val intent = Intent(context, ChromeTabActivity::class.java)
        intent.putExtra("com.zoho.accounts.url", url)
        intent.putExtra("com.zoho.accounts.url.state.parameter", false)
        intent.putExtra("com.zoho.accounts.color", IAMConfig.getInstance().getChromeTabColor())
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and Android
        // requires a new task to start an activity from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ChromeTabUtil().launchChromeTab(
            intent,
            context
        );
    }

    private fun loadAuthorizedUrl(
        context: Context?,
        token: IAMToken,
        callback: IAMTokenCallback?,
        view: WebView?,
        hashMap: Map<String, String>?
    ) {
        if (IAMErrorCodes.OK == token.getStatus()) {
            // onTokenFetchComplete fires before the page starts loading, so it reports the token,
            // not a finished page load.
            callback?.onTokenFetchComplete(token)
            val accountsUrl =
                URLUtils.getAccountsUrl(context, IAMOAuth2SDKImpl.getCurrentUser())

            val completeUrl = URLUtils.getWebSessionUrl(accountsUrl, token.getToken())
            IAMConfig.Builder.getBuilder().setAuthorizedSession(true)
            if (view != null) {
                // For WebView.loadUrl the map is used as extra HTTP request headers.
                if (hashMap != null) {
                    view.loadUrl(completeUrl, hashMap)
                } else {
                    view.loadUrl(completeUrl)
                }
            } else {
                // With no WebView the same URL opens through ChromeTabUtil.
                ChromeTabUtil().openUrl(context, completeUrl, -1);
            }
        } else {
            callback?.onTokenFetchFailed(token.getStatus())
        }
    }

    /**
     * Reports onTokenFetchInitiated at once; the rest runs asynchronously, so this returns before
     * any token exists.
     */
    @Throws(JSONException::class)
    fun reauth(context: Context?, userData: UserData, reAuthParam: String?, callback: IAMTokenCallback?) {
        callback?.onTokenFetchInitiated()
        val parameter = JSONObject()
        parameter.put("action", "reauth")
        parameter.put("redirect_uri", getRedirectUrlWithState(context))
        val url = URLUtils.getReAuthURL()
        getTempTokenAndOpenReAuthAuthorizedSession(
            context,
            userData,
            parameter,
            url,
            callback,
            reAuthParam
        )
    }

    fun closeAccount(context: Context?, userData: UserData, callback: IAMTokenCallback?) {
        callback?.onTokenFetchInitiated()
        val parameter = JSONObject()
        parameter.put("action", "close_account")
        parameter.put("redirect_uri", getRedirectUrlWithState(context))
        val url = URLUtils.getCloseAccountURL()
        // forceRefresh is false, so a still-valid stored temp token is reused rather than fetched
        // again.
        getTempTokenAndOpenAuthorizedSession(context, userData, parameter, url, callback, false)
    }

    fun getStateFromRedirectUri(jsonObject: JSONObject): String {
        val redirectUri = jsonObject.optString("redirect_uri") ?: return ""
        val redirectUriQuery = URI(redirectUri).query ?: return ""
        return URLDecoder.decode(
            redirectUriQuery.substringAfter("state=", ""),
            "UTF-8"
        )
    }

    companion object {
        private var instance: WebSessionHandler? = null

        /**
         * The instance is created on the first call and the same one is returned afterwards.
         */
        fun getInstance(): WebSessionHandler {
            if (instance === null) {
                instance = WebSessionHandler()
            }
            return instance!!
        }
    }
}
