/*
 * Runs the accounts SDK as one instance per process. In sign-in, openSignInPage stores
 * tokenCallback, builds the authorize URL with a fresh UUID state and starts ChromeTabActivity.
 * The redirect reaches handleRedirection, which takes and clears that callback and passes the code
 * to completeSignIn. There exchangeCode, on a worker thread, trades the code, reads the user's
 * profile and stores the user, both tokens and the current user, with the result posted to the
 * main thread. The current user is only a zuid kept in private preferences. Token reads go through
 * TokenHandler, and each access-token write drops TokenHandler's cached copy.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.browser.customtabs.CustomTabsIntent
import com.zoho.accounts.zohoaccounts.constants.ForceTokenReason
import com.zoho.accounts.zohoaccounts.constants.IDPProvider
import com.zoho.accounts.zohoaccounts.listener.AccountRecoveryCallback
import com.zoho.accounts.zohoaccounts.listener.GoogleNativeSignInCallback
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil
import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack
import java.util.UUID

/**
 * The accounts SDK: browser sign-in with the authorization-code grant, the user and tokens in
 * DBHelper, tokens through TokenHandler, and sign-out by revoking the refresh token.
 * The sign-in service's base URL is the system property `signin.url` when set, else the user's own,
 * else that of the data centre chosen on the sign-in page.
 */
class IAMOAuth2SDKImpl private constructor(context: Context) : IAMOAuth2SDK() {

    /**
     * The application context keeps this singleton from holding an Activity.
     */
    private val context: Context = context.applicationContext
    private val dbHelper: DBHelper = DBHelper.getInstance(this.context)
    private val prefs = this.context.getSharedPreferences("iam_oauth_sdk", Context.MODE_PRIVATE)
    /**
     * Worker threads post their callbacks through this, so every callback runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        const val SIGN_IN_URL_PROPERTY = "signin.url"
        private var instance: IAMOAuth2SDKImpl? = null

        /** The callback of the sign-in that waits for its redirect. */
        @JvmField
        var tokenCallback: IAMTokenCallback? = null

        fun setTokenCallback(callback: IAMTokenCallback?) {
            tokenCallback = callback
        }

        // Null until getInstance has been called once.
        fun getCurrentUser(): UserData? = instance?.getCurrentUser()

        fun getDbHelper(): DBHelper? = instance?.dbHelper

        @JvmStatic
        var isUnconfirmedUser = false

        /** The URI with each parameter added to its query. */
        fun addQueryParams(uri: Uri, params: Map<*, *>?): Uri {
            val builder = uri.buildUpon()
            params?.forEach { (key, value) -> builder.appendQueryParameter(key.toString(), value.toString()) }
            return builder.build()
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): IAMOAuth2SDKImpl {
            // Synchronized so first callers share one instance; the context of any later call is
            // ignored.
            return instance ?: IAMOAuth2SDKImpl(context).also { instance = it }
        }
    }

    override fun init(scopes: String, appName: String) {
        IAMConfig.getInstance().init(
            context.getString(R.string.iam_client_id), scopes, appName,
            context.packageName + "://oauthredirect"
        )
    }

    fun getAccountsBaseUrl(user: UserData?): String {
        // The order is the system property, then the given user's stored base URL, then the chosen
        // data centre's accountsUrl. The sign-in calls pass null, so they skip the user.
        return System.getProperty(SIGN_IN_URL_PROPERTY) ?: user?.getBaseUrl()
            ?: IAMConfig.getInstance().dcData.dc?.accountsUrl ?: ""
    }

    override fun presentLoginScreen(activity: Activity, callback: IAMTokenCallback) {
        openSignInPage(activity, callback, "")
    }

    override fun presentLoginScreenAfterLockout(activity: Activity, callback: IAMTokenCallback) {
        // The extra text is appended as is after the authorize URL.
        openSignInPage(activity, callback, "&prompt=login")
    }

    override fun signInUsingGoogle(activity: Activity, callback: GoogleNativeSignInCallback, googleClientId: String) {
        // The Google callback becomes the waiting sign-in's callback, so a later redirect, cancel
        // or code exchange answers it.
        tokenCallback = callback
        GoogleSignInActivity(activity, googleClientId).doSignInSignOut()
    }

    /** A sign-in already waiting keeps its callback; the page then answers that one. */
    override fun signInUsingIdp(activity: Activity, callback: IAMTokenCallback, provider: IDPProvider) {
        // The provider's enum name goes in lower case; a constant named GOOGLE gives
        // &provider=google.
        openSignInPage(activity, tokenCallback ?: callback, "&provider=" + provider.name.lowercase())
    }

    private fun openSignInPage(activity: Activity, callback: IAMTokenCallback, extraQuery: String) {
        // Set before the tab opens, so ChromeTabActivity.handleError and handleRedirection can
        // find it; a newer sign-in replaces it.
        tokenCallback = callback
        val config = IAMConfig.getInstance()
        // The request code is not used; each call gets a new random UUID.
        val state = generateState(activity, -1)
        val url = URLUtils.getAuthorizeUrl(
            getAccountsBaseUrl(null), config.clientId, config.scopes, config.redirectUrl, state
        ) + extraQuery
        // ChromeTabActivity opens the tab on its first resume and reports user_cancelled if it
        // resumes again while the callback is still set.
        activity.startActivity(
            Intent(activity, ChromeTabActivity::class.java)
                .putExtra(ChromeTabActivity.EXTRA_URL, url)
                .putExtra(ChromeTabActivity.EXTRA_STATE, state)
                .putExtra(ChromeTabActivity.EXTRA_COLOR, config.chromeTabColor)
        )
    }

    override fun handleRedirection(activity: Activity) {
        // The redirect data is read before the activity finishes.
        val uri = activity.intent?.data
        activity.finish()
        // With no waiting sign-in the redirect is dropped. The callback is cleared before use, so
        // the tab's cancel path cannot answer it a second time.
        val callback = tokenCallback ?: return
        tokenCallback = null
        val code = uri?.getQueryParameter("code")
        if (code == null) {
            // A redirect without a code, or no URI at all, fails with the error named by the
            // "error" parameter.
            callback.onTokenFetchFailed(Util.fromErrorMessage(uri?.getQueryParameter("error")))
            return
        }
        completeSignIn(code, null, callback)
    }

    /** Trades the code (of the sign-in page, or of the provider named) for tokens, off the main thread. */
    fun completeSignIn(code: String, provider: String?, callback: IAMTokenCallback) {
        // Called on the caller's thread before any network work.
        callback.onTokenFetchInitiated()
        Thread {
            val result = exchangeCode(code, provider)
            mainHandler.post {
                if (result.status == IAMErrorCodes.OK) {
                    callback.onTokenFetchComplete(result)
                } else {
                    callback.onTokenFetchFailed(result.status)
                }
            }
        }.start()
    }

    /** Trades the code for tokens, reads who signed in, and stores both. */
    private fun exchangeCode(code: String, provider: String?): IAMToken {
        val config = IAMConfig.getInstance()
        val base = getAccountsBaseUrl(null)
        val network = NetworkingUtil.getOrCreate(context)!!
        val params = hashMapOf(
            "grant_type" to "authorization_code", "code" to code,
            "client_id" to config.clientId, "redirect_uri" to config.redirectUrl
        )
        // The provider is sent only when given, as the Google path does with "google".
        provider?.let { params["provider"] = it }
        val response = network.postForm(URLUtils.getTokenUrl(base), params, Util.createAuthHeaders(context, false))
        if (!response.isSuccess()) {
            return IAMToken(response.getIamErrorCode())
        }
        val json = response.getJsonResponse()
        // A successful response without access_token still fails, with its "error" value.
        if (!json.has("access_token")) {
            return IAMToken(Util.fromErrorMessage(json.optString("error")))
        }
        val accessToken = json.optString("access_token")
        // expires_in is added as milliseconds: a current time of 1,000,000 and an expires_in of
        // 3,600,000 give an expiry of 4,600,000.
        val expiry = System.currentTimeMillis() + json.optLong("expires_in")
        val apiDomain = json.optString("api_domain")
        // The profile is read with the new token before anything is stored, so a failure here or
        // at the ZUID check stores nothing.
        val info = network.getRequest(
            URLUtils.getUserInfoUrl(base), hashMapOf("Authorization" to "Zoho-oauthtoken $accessToken")
        )
        if (!info.isSuccess()) {
            return IAMToken(info.getIamErrorCode())
        }
        val userJson = info.getJsonResponse()
        if (!userJson.has("ZUID")) {
            return IAMToken(Util.fromErrorMessage(userJson.optString("error")))
        }
        val user = UserTable()
        user.zuid = userJson.optString("ZUID")
        user.email = userJson.optString("Email")
        user.displayName = userJson.optString("Display_Name")
        user.firstName = userJson.optString("First_Name")
        user.lastName = userJson.optString("Last_Name")
        user.location = userJson.optString("location")
        user.locationMeta = userJson.optJSONArray("location_meta")?.toString()
        user.currScopes = config.scopes
        // The base URL is stored so that getAccountsBaseUrl(user) returns it later.
        user.baseUrl = base
        user.status = 1
        user.isSignedIn = 1
        // The user row is saved first, then the access token (which also drops any cached copy),
        // then the refresh token, and only then is the user made current.
        dbHelper.addUser(user)
        storeAccessToken(user.zuid, config.scopes, accessToken, expiry, apiDomain)
        storeRefreshToken(user.zuid, json.optString("refresh_token"), config.scopes)
        setCurrentUser(UserData(user))
        return IAMToken(InternalIAMToken(accessToken, expiry, config.scopes, "AT", user.zuid, apiDomain))
    }

    override fun generateState(context: Context, requestCode: Int): String = UUID.randomUUID().toString()

    /** The Authorization header of the user's stored access token, while it is valid; else none. */
    fun getAuthHeaders(user: UserData): HashMap<String, String> {
        val headers = HashMap<String, String>()
        val token = dbHelper.getToken(user.getUserId(), "AT")
        // An expired or missing token adds no header, and the map stays empty.
        if (token != null && !token.isExpired(false)) {
            headers["Authorization"] = "Zoho-oauthtoken " + token.getToken()
        }
        return headers
    }

    /** getAuthHeaders, or a "header_error" entry naming why there is no valid token. */
    fun fetchHeaders(user: UserData?): HashMap<String, String> {
        val headers = user?.let { getAuthHeaders(it) } ?: HashMap()
        if (!headers.containsKey("Authorization")) {
            // A null user gives no_user; a missing or expired token gives INVALID_OAUTHTOKEN.
            headers["header_error"] = if (user == null) IAMErrorCodes.no_user.name else IAMErrorCodes.INVALID_OAUTHTOKEN.name
        }
        return headers
    }

    /** Opens a page in a Custom Tab; a color of -1 keeps the browser's toolbar color. */
    fun launchUrl(url: String, toolbarColor: Int, inNewTask: Boolean) {
        val builder = CustomTabsIntent.Builder()
        if (toolbarColor != -1) {
            builder.setToolbarColor(toolbarColor)
        }
        val tab = builder.build()
        // NEW_TASK is added because the launch uses the application context; inNewTask adds
        // MULTIPLE_TASK as well.
        tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (inNewTask) {
            tab.intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        tab.launchUrl(context, Uri.parse(url))
    }

    /** Answers an account-recovery push with the number the user picked, off the main thread. */
    fun verifyAccountRecovery(
        context: Context, selectedNumber: Int, notificationId: String, userId: String, additionalInfo: String?,
        callback: AccountRecoveryCallback
    ) {
        Thread {
            // A missing user still sends the request, with a header_error entry in the headers and
            // the fallback base URL.
            val user = getUser(userId)
            val response = NetworkingUtil.getOrCreate(context)!!.verifyPush(
                URLUtils.getPushVerifyUrl(getAccountsBaseUrl(user), notificationId), fetchHeaders(user),
                selectedNumber, additionalInfo ?: ""
            )
            val json = response.getJsonResponse()
            mainHandler.post {
                // A transport failure is checked first, then an "error" in the body; only then is
                // the "message" passed on as success.
                when {
                    !response.isSuccess() -> callback.onError(response.getIamErrorCode())
                    json.has("error") -> callback.onError(Util.fromErrorMessage(json.optString("error")))
                    else -> callback.onSuccess(json.optString("message"))
                }
            }
        }.start()
    }

    fun saveTempToken(zuid: String, token: String, expiry: Long, state: String) {
        dbHelper.saveTempToken(zuid, token, expiry, state)
    }

    override fun getChromeTabActivity(): ChromeTabActivity? = ChromeTabActivity.current

    override fun getCurrentUser(): UserData? {
        // A stored zuid whose active user row is gone gives null, so isUserSignedIn is then false.
        return prefs.getString("current_zuid", null)?.let { getUser(it) }
    }

    override fun setCurrentUser(user: UserData?) {
        prefs.edit().putString("current_zuid", user?.getUserId()).apply()
    }

    fun getUser(zuid: String): UserData? = dbHelper.getUser(zuid)?.getUserData()

    override fun isUserSignedIn(): Boolean = getCurrentUser() != null

    override fun getToken(callback: IAMTokenCallback) {
        // Reads the stored user with its tokens, which TokenHandler takes.
        val user = prefs.getString("current_zuid", null)?.let { dbHelper.getUser(it) }
        if (user == null) {
            callback.onTokenFetchFailed(IAMErrorCodes.no_user)
            return
        }
        // The first flag is false here, while forceRefresh and enhanceToken pass true.
        TokenHandler.getInstance(context).getToken(user, false, false, callback)
    }

    override fun getToken(user: UserData): IAMToken {
        // Blocks the calling thread through TokenHandler.getTokenSync.
        val zohoUser = dbHelper.getUser(user.getUserId()) ?: return IAMToken(IAMErrorCodes.no_user)
        return TokenHandler.getInstance(context).getTokenSync(zohoUser, false)
    }

    override fun getTransformedUrl(url: String): String {
        val dcl = getCurrentUser()?.getDCLData() ?: return url
        val host = Uri.parse(url).host ?: return url
        // Returns the URL unchanged when there is no current user, no data-centre data, no host or
        // no match.
        val match = Regex(dcl.domainRegex).find(host) ?: return url
        // Everything in the host from the match's start is replaced by the base domain. Host
        // app.example.com, with a regex matching example.com and a base domain of example.eu,
        // becomes app.example.eu.
        return url.replaceFirst(host, host.substring(0, match.range.first) + dcl.baseDomain)
    }

    override fun forceRefresh(user: UserData, reason: ForceTokenReason, callback: CheckAndLogoutCallBack) {
        val zohoUser = dbHelper.getUser(user.getUserId())
        if (zohoUser == null) {
            // With no stored user, a logout is required and no request is made.
            callback.onLogoutRequired()
            return
        }
        TokenHandler.getInstance(context).getToken(zohoUser, true, false, object : IAMTokenCallback() {
            override fun onTokenFetchComplete(token: IAMToken) = callback.onTokenChecked(token)

            override fun onTokenFetchFailed(errorCode: IAMErrorCodes) {
                // Only a failed connection leaves the grant in doubt; any other error means it is gone.
                if (errorCode == IAMErrorCodes.NETWORK_ERROR || errorCode == IAMErrorCodes.SSL_ERROR) {
                    callback.onTokenChecked(IAMToken(errorCode))
                } else {
                    callback.onLogoutRequired()
                }
            }
        })
    }

    override fun enhanceToken(
        configs: SilentVerificationConfigs, user: UserData, isMdsAccess: Boolean, callback: EnhanceTokenCallback
    ) {
        val zohoUser = dbHelper.getUser(user.getUserId())
        if (zohoUser == null) {
            callback.onEnhanceFailed(IAMToken(IAMErrorCodes.no_user))
            return
        }
        // The init scopes are saved to the user before the token call and passed in that same
        // object. They stay saved even if the refresh then fails.
        zohoUser.user.currScopes = IAMConfig.getInstance().scopes
        dbHelper.updateUser(zohoUser.user)
        TokenHandler.getInstance(context).getToken(zohoUser, true, isMdsAccess, object : IAMTokenCallback() {
            override fun onTokenFetchComplete(token: IAMToken) = callback.onTokenEnhanced(token)

            override fun onTokenFetchFailed(errorCode: IAMErrorCodes) = callback.onEnhanceFailed(IAMToken(errorCode))
        })
    }

    override fun handleTokenFailure(user: UserData?, token: IAMToken, callback: IAMTokenCallback) {
        // Only the token's status is passed on; the user is not used.
        callback.onTokenFetchFailed(token.getStatus())
    }

    override fun revoke(listener: OnLogoutListener) {
        val user = getCurrentUser()
        if (user == null) {
            // With no current user the sign-out counts as done, with no request.
            listener.onLogoutSuccess()
            return
        }
        // With no stored refresh token, the revoke request still goes out.
        val refreshToken = dbHelper.getToken(user.getUserId(), "RT")?.getToken() ?: ""
        Thread {
            val response = NetworkingUtil.getOrCreate(context)!!.postForm(
                URLUtils.getRevokeUrl(getAccountsBaseUrl(user)), hashMapOf("token" to refreshToken), null
            )
            // The user and tokens are removed only after the revoke succeeds, on the worker
            // thread, before the listener hears of it.
            if (response.isSuccess()) {
                removeUser(user.getUserId())
            }
            mainHandler.post {
                if (response.isSuccess()) listener.onLogoutSuccess() else listener.onLogoutFailed()
            }
        }.start()
    }

    /** Drops the user, its tokens and its cached token; signs it out if it is the current one. */
    fun removeUser(zuid: String) {
        dbHelper.deleteUser(zuid)
        // The cached token is dropped so TokenHandler cannot serve a token of a removed user.
        TokenHandler.getInstance(context).removeCachedToken(zuid)
        // The current user is cleared only when it is the one removed.
        if (prefs.getString("current_zuid", null) == zuid) {
            setCurrentUser(null)
        }
    }

    fun getClientSecret(zuid: String): String = dbHelper.getToken(zuid, "CS")?.getToken() ?: ""

    fun storeAccessToken(zuid: String, scopes: String?, token: String, expiry: Long, apiDomain: String?) {
        dbHelper.saveToken(zuid, "AT", token, scopes, expiry, apiDomain)
        // The cache is dropped after the write, so the next read sees the new token.
        TokenHandler.getInstance(context).removeCachedToken(zuid)
    }

    fun storeRefreshToken(zuid: String, token: String?, scopes: String?) {
        // Refresh tokens and client secrets are saved with an expiry of -1.
        dbHelper.saveToken(zuid, "RT", token, scopes, -1, null)
    }

    fun storeClientSecret(zuid: String, secret: String?) {
        dbHelper.saveToken(zuid, "CS", secret, null, -1, null)
    }
}
