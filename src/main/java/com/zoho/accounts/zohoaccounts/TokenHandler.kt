/*
 * Hands out OAuth access tokens for a user. It looks first in an in-memory cache keyed by zuid,
 * then in the database, and calls the token endpoint only when that copy is expired or a refresh
 * is forced. getToken runs getTokenInternal on the IO dispatcher and returns the result on the
 * main thread, while getTokenSync runs it on the caller's thread. SSO accounts refresh with
 * credentials kept in the Android AccountManager. Other accounts use the stored refresh token, and
 * if the client secret is rejected, each stored client secret is tried in turn. The companion
 * holds the singleton, the database helper and the cache, which every instance shares under
 * cacheLock.
 */
package com.zoho.accounts.zohoaccounts

import android.accounts.AccountManager
import android.content.Context
import android.database.sqlite.SQLiteException
import com.zoho.accounts.zohoaccounts.database.TokenTable
import com.zoho.accounts.zohoaccounts.networking.IAMNetworkResponse
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TokenHandler(private val context: Context) {

    /**
     * Serializes refreshes on this instance. getTokenInternal holds it while calling
     * refreshAccessToken, which takes it again; JVM monitors are reentrant, so the same thread
     * does not block itself.
     */
    private val lock = Any()

    companion object {

        private var instance: TokenHandler? = null
        private var dbHelper: DBHelper? = null
        // Maps zuid to its access token. It stays null until getInstance runs, so cacheToken and
        // removeCachedToken do nothing before then. Every read and write goes through cacheLock.
        private var tokenCache = null as HashMap<String, InternalIAMToken?>?
        private val cacheLock = Any()

        /**
         * Initializes database helper
         */
        fun initDbHelper(dbHelper: DBHelper?) {
            this.dbHelper = dbHelper
        }

        /**
         * Initialize TokenHandler with context
         */
        fun getInstance(context: Context): TokenHandler {
            // Only the first context passed creates the instance; contexts passed in later calls
            // are not stored, but they are still used to fetch the database helper below.
            if (instance == null) {
                instance = TokenHandler(context)
            }
            // The database helper is fetched again and replaced on every call, not only the first.
            initDbHelper(DBHelper.getInstance(context))
            if (tokenCache == null) {
                tokenCache = HashMap()
            }
            return instance!!
        }
    }

    /**
     * Get all tokens by tokenType
     *
     * @param user ZohoUser
     * @param tokenType Token Type used to filter
     * @return Tokens filtered using tokenType
     */
    private fun getTokenList(user: ZohoUser, tokenType: String): List<InternalIAMToken> {
        // Copies each matching row into an InternalIAMToken in the order of user.tokens; returns
        // an empty list when no row has that type.
        val tokenTables = ArrayList<InternalIAMToken>()
        for (token in filterTokenTables(user, tokenType)) {
            tokenTables.add(
                InternalIAMToken(
                    token.token,
                    token.expiry,
                    token.scopes,
                    token.type,
                    token.zuid,
                    token.apiDomain
                )
            )
        }
        return tokenTables
    }

    /**
     * Get TokenTable by tokenType
     *
     * @param user ZohoUser
     * @param tokenType Token Type used to filter
     * @return Table filtered using tokenType
     */
    private fun findTokenTable(user: ZohoUser, tokenType: String): TokenTable? {
        // Returns the first row whose type matches. The cast requires every element of user.tokens
        // to be a TokenTable, or it throws ClassCastException.
        for (token in user.tokens) {
            val table = token as TokenTable
            if (table.type == tokenType) {
                return table
            }
        }
        return null
    }

    /**
     * Get TokenTables by tokenType in ArrayList
     *
     * @param user ZohoUser
     * @param tokenType Token Type used to filter
     * @return Table filtered using tokenType
     */
    private fun filterTokenTables(user: ZohoUser, tokenType: String): ArrayList<TokenTable> {
        var tokenTable: TokenTable
        val tokenTables = ArrayList<TokenTable>()
        val count = user.tokens.size
        // Unlike findTokenTable, this keeps every match; for example, a user with two "CS" rows
        // gets both, which retryWithClientSecret relies on.
        for (index in 0 until count) {
            if ((user.tokens[index] as TokenTable).type == tokenType) {
                tokenTable = user.tokens[index] as TokenTable
                tokenTables.add(tokenTable)
            }
        }
        return tokenTables
    }

    /**
     * Returns the cached access token if it is still valid, otherwise loads it from the database
     * and caches it.
     */
    private fun getCachedToken(zuid: String, isMdsAccess: Boolean): InternalIAMToken {
        // Only the map read is locked; the expiry check runs outside cacheLock on the token that
        // was read.
        val token = synchronized(cacheLock) { tokenCache?.get(zuid) }
        if (token != null) {
            if (!token.isExpired(isMdsAccess)) {
                return token
            }
        }
        // On a miss or an expired cached token, the "AT" row from the database is cached and
        // returned even if it is itself expired; callers decide on a refresh through needsRefresh.
        return try {
            val atFromDb = dbHelper?.getToken(zuid, "AT")
            cacheToken(zuid, atFromDb!!)
            synchronized(cacheLock) { tokenCache!![zuid] }!!
        } catch (exception: NullPointerException) {
            LogUtil.logException(exception)
            dbHelper?.getToken(zuid, "AT")!!
        }
    }

    /**
     * Refreshes an SSO account's token with the refresh token, client id and secret stored in the
     * AccountManager for that account.
     */
    private fun refreshSsoToken(user: ZohoUser, isMdsAccess: Boolean): IAMToken {
        val userData: UserTable = user.user
        // Stops with app_signature_failed before any AccountManager read or network call.
        if (!Util.hasMatchingSignatures(context)) {
            val errorCode: IAMErrorCodes = IAMErrorCodes.app_signature_failed
            errorCode.setTrace(Throwable(errorCode.getDescription()))
            return IAMToken(errorCode)
        }
        val iamOAuth2SDKImpl = IAMOAuth2SDKImpl.getInstance(context)
        val accountInstance = TokenUtil.getAccount(context, userData)
        val accountManager: AccountManager = AccountManager.get(context)
        val refreshToken = accountManager.peekAuthToken(accountInstance, "refresh_token")
        val clientId = accountManager.peekAuthToken(accountInstance, "client_id")
        // A null or empty stored client id is replaced with a fixed string before sending.
        val clientIdVal =
            if (clientId == null || clientId == "") "YOUR_CLIENT_ID" else clientId
        val parameter = HashMap<String, String>()
        parameter["client_id"] = clientIdVal
        parameter["grant_type"] = "refresh_token"
        parameter["client_secret"] = accountManager.peekAuthToken(accountInstance, "client_secret")
        parameter["refresh_token"] = refreshToken
        parameter["scope"] = userData.currentScopes
        val zuid: String = userData.zuid
        val zuid1: String = userData.zuid
        // mzuid is sent only for a non-empty zuid.
        if (zuid.isNotEmpty()) {
            parameter["mzuid"] = zuid1
        }
        // Passes true here; refreshTokenFromServer passes false.
        val headers = Util.createAuthHeaders(context, true)
        return try {
            val networkingUtil = NetworkingUtil.getOrCreate(context)
            val response: IAMNetworkResponse =
                networkingUtil?.postForm(
                    URLUtils.getTokenUrl(iamOAuth2SDKImpl.getAccountsBaseUrl(user.getUserData())),
                    parameter,
                    headers
                )!!
            if (response.isSuccess()) {
                val data = response.getJsonResponse()
                if (data.has("access_token")) {
                    val accessToken1 = data.optString("access_token") // access token
                    val time = System.currentTimeMillis()
                    val expirationTime = data.optLong("expires_in")
                    // Expiry is the current time plus expires_in; for example, a time of 1,000,000
                    // and an expires_in of 3600 give 1,003,600. This raw value goes to the cache
                    // and the database.
                    val expirySum = time + expirationTime // expire token time
                    val apiDomain = data.optString("api_domain")
                    cacheToken(
                        zuid, InternalIAMToken(
                            accessToken1, expirySum, userData.currentScopes, "AT", zuid, apiDomain
                        )
                    )
                    dbHelper?.updateToken(zuid, "AT", accessToken1, expirySum, apiDomain)
                    // The server's device id is stored only when none is stored yet.
                    if (data.has("deviceId") && DeviceIDHelper.getDeviceId(context) == null) {
                        DeviceIDHelper.setDeviceId(context, data.optString("deviceId"))
                    }
                    // Only the returned copy's expiry passes through offSetIfNeeded with
                    // isMdsAccess; the cached and stored copies keep the raw sum.
                    val accessTokenExpiresAt = TokenUtil.offSetIfNeeded(expirySum, isMdsAccess).toLong()
                    return IAMToken(
                        InternalIAMToken(
                            accessToken1,
                            accessTokenExpiresAt,
                            userData.currentScopes,
                            "AT",
                            zuid,
                            apiDomain
                        )
                    )
                } else {
                    // A success response without an access token becomes an error. Its code is
                    // taken from "error", or NETWORK_ERROR when that field is missing.
                    val errorCode =
                        if (data.has("error")) data.optString("error") else IAMErrorCodes.NETWORK_ERROR.getErrorCode()
                    // invalid_mobile_code invalidates the user, then still falls through to the
                    // generic error return below.
                    if (errorCode == IAMErrorCodes.invalid_mobile_code.getErrorCode()) {
                        TokenUtil.handleInvalidUser(context, user);
                    }
                    // unconfirmed_user and inactive_refreshtoken return the extra token sent with
                    // them instead of a plain error.
                    if (errorCode == IAMErrorCodes.unconfirmed_user.getErrorCode()) {
                        return IAMToken(
                            data.optString("unc_token"),
                            IAMErrorCodes.unconfirmed_user
                        ) // IAMToken instance for unconfirmed type.
                    }
                    if (errorCode == IAMErrorCodes.inactive_refreshtoken.getErrorCode()) {
                        return IAMToken(
                            data.optString("inc_token"),
                            IAMErrorCodes.inactive_refreshtoken
                        ) // IAMToken instance for inactive type.
                    }
                    val errorCodes = Util.fromErrorMessage(errorCode)
                    errorCodes.setTrace(Throwable(errorCode))
                    return IAMToken(errorCodes)
                }
            }
            // For a failed response, the response's own error code is used, with its exception
            // attached as the trace when the code is not null.
            val errorCode1 = response.getIamErrorCode()
            if (errorCode1 != null) {
                errorCode1.setTrace(response.getException());
            }
            return IAMToken(errorCode1)
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            return IAMToken(Util.toErrorCode(e))
        }
    }

    /**
     * Builds the result from the cached or stored token with the constructor that also takes
     * isMdsAccess and the zuid.
     */
    private fun wrapCachedToken(zuid: String, isMdsAccess: Boolean): IAMToken {
        val cachedToken = getCachedToken(zuid, isMdsAccess)
        return IAMToken(cachedToken, isMdsAccess, zuid)
    }

    private fun needsRefresh(
        forceRefresh: Boolean,
        isMdsAccess: Boolean,
        cachedToken: InternalIAMToken
    ): Boolean {
        // A forced refresh wins even over a token that has not expired.
        return forceRefresh || cachedToken.isExpired(isMdsAccess)
    }

    /**
     * Calls getCachedToken, so checking usability also loads the database token into the cache.
     */
    private fun isTokenUsable(zuid: String, forceRefresh: Boolean, isMdsAccess: Boolean): Boolean {
        val cachedToken = getCachedToken(zuid, isMdsAccess)
        return !needsRefresh(forceRefresh, isMdsAccess, cachedToken)
    }

    /**
     * Refreshes a non-SSO account. The client id comes from IAMConfig and the client secret from
     * the SDK for this zuid. The same params and headers are passed on if a retry with other
     * client secrets is needed.
     */
    private fun refreshTokenFromServer(
        user: ZohoUser,
        isMdsAccess: Boolean,
        refreshToken: String
    ): IAMToken {
        val instance = IAMOAuth2SDKImpl.getInstance(context)
        val params = HashMap<String, String>()
        params["client_id"] = IAMConfig.getInstance().cid
        params["client_secret"] = instance.getClientSecret(user.user.zuid)
        params["refresh_token"] = refreshToken
        params["grant_type"] = "refresh_token"
        params["mzuid"] = user.user.zuid
        params["x_mobileapp_migrated"] = "YES"
        val headers: HashMap<String, String> = Util.createAuthHeaders(context, false)
        return try {
            val networkingUtil = NetworkingUtil.getOrCreate(context)
            val response = networkingUtil?.postForm(
                URLUtils.getTokenUrl(instance.getAccountsBaseUrl(user.getUserData())),
                params,
                headers
            )
            val checkSuccess = response?.isSuccess()
            // A null response makes checkSuccess null, so !! throws here and the generic Exception
            // branch returns NETWORK_ERROR.
            if (checkSuccess!!) {
                val data = response!!.getJsonResponse()
                if (data.has("access_token")) {
                    val accessToken = data.optString("access_token")
                    val expirySum = System.currentTimeMillis() + data.optLong("expires_in")
                    val apiDomain = data.optString("api_domain")
                    cacheToken(
                        user.user.zuid, InternalIAMToken(
                            accessToken, expirySum, user.user.currentScopes,
                            "AT", user.user.zuid, apiDomain
                        )
                    )
                    dbHelper?.updateToken(user.user.zuid, "AT", accessToken, expirySum, apiDomain)
                    if (data.has("deviceId") && DeviceIDHelper.getDeviceId(context) == null) {
                        DeviceIDHelper.setDeviceId(context, data.optString("deviceId"))
                    }
                    // As in refreshSsoToken, only the returned copy gets the offset expiry.
                    val expirationInSeconds = TokenUtil.offSetIfNeeded(expirySum, isMdsAccess).toLong()
                    return IAMToken(
                        InternalIAMToken(
                            accessToken,
                            expirationInSeconds,
                            user.user.currentScopes,
                            "AT", user.user.zuid, apiDomain
                        )
                    )
                } else {
                    val errorCode = if (data.has("error")) {
                        data.optString("error")
                    } else {
                        IAMErrorCodes.NETWORK_ERROR.getErrorCode()
                    }
                    if (errorCode == IAMErrorCodes.invalid_mobile_code.getErrorCode()) {
                        TokenUtil.handleInvalidUser(context, user)
                    }
                    if (errorCode == IAMErrorCodes.unconfirmed_user.getErrorCode()) {
                        return IAMToken(
                            data.optString("unc_token"),
                            Util.fromErrorMessage(errorCode)
                        ) //  instance for unconfirmed type.
                    }
                    // A rejected client secret leads to a retry with each client secret stored for
                    // this user.
                    if (errorCode == IAMErrorCodes.invalid_client_secret.getErrorCode()) {
                        return retryWithClientSecret(user, params, headers, isMdsAccess)
                    }
                    val errorCodes = Util.fromErrorMessage(errorCode)
                    errorCodes.setTrace(Throwable(errorCode))
                    return IAMToken(errorCodes)
                }
            }
            val errorCode = response!!.getIamErrorCode()
            errorCode.setTrace(response.getException())
            return IAMToken(errorCode)
        } catch (e2: SQLiteException) {
            LogUtil.sendLogs(e2, context)
            retryWithClientSecret(user, params, headers, isMdsAccess)
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            val errorCode = IAMErrorCodes.NETWORK_ERROR
            errorCode.setTrace(e)
            IAMToken(errorCode)
        }
    }

    /**
     * Resends the refresh request once for each stored "CS" token. The first one that returns an
     * access token replaces all of the user's stored tokens. If none works, the current user is
     * cleared and an error is returned.
     */
    private fun retryWithClientSecret(
        user: ZohoUser,
        params: HashMap<String, String>,
        headers: HashMap<String, String>,
        isMdsAccess: Boolean
    ): IAMToken {
        val instance = IAMOAuth2SDKImpl.getInstance(context)
        // Read from user.tokens before the loop, so the same refresh token is written back after
        // deleteTokens removes the stored rows.
        val previousRefreshToken = getTokenByType(user, "RT")
        val clientSecrets = getTokenList(user, "CS")
        // With zero or one stored secret, no request is sent and the method goes straight to the
        // error.
        return if (clientSecrets.size > 1) {
            for (clientSecret in clientSecrets) {
                // Overwrites client_secret in the caller's params map on each pass.
                params["client_secret"] = clientSecret.getToken()
                val networkingUtil = NetworkingUtil.getOrCreate(context)
                val response = networkingUtil?.postForm(
                    URLUtils.getTokenUrl(instance.getAccountsBaseUrl(instance.getUser(user.user.zuid))),
                    params,
                    headers
                )
                if (response!!.isSuccess()) {
                    val data = response.getJsonResponse()
                    if (data.has("access_token")) {
                        val apiDomain = data.optString("api_domain")
                        // Deletes every stored token for the zuid first, then stores the new
                        // access token, the refresh token and the client secret that worked.
                        dbHelper?.deleteTokens(user.user.zuid)
                        instance.storeAccessToken(
                            user.user.zuid, user.user.currentScopes, data.optString("access_token"),
                            System.currentTimeMillis() + data.optLong("expires_in"),
                            apiDomain
                        )
                        instance.storeRefreshToken(
                            user.user.zuid, previousRefreshToken.getToken(), user.user.currentScopes
                        )
                        instance.storeClientSecret(user.user.zuid, clientSecret.getToken())
                        val accessToken = data.optString("access_token")
                        val expirationTime = System.currentTimeMillis()
                        val expiresInSeconds = data.optLong("expires_in")
                        val totalExpiration: Long = expirationTime + expiresInSeconds
                        val accessTokenExpiresAt = TokenUtil.offSetIfNeeded(totalExpiration, isMdsAccess).toLong()
                        // Scopes are read again from the SDK's user after storing and may be null.
                        val scopes = instance.getUser(user.user.zuid)?.getCurrentScopes()
                        val userId = user.user.zuid
                        val internalToken = InternalIAMToken(
                            accessToken,
                            accessTokenExpiresAt,
                            scopes,
                            "AT", userId, apiDomain
                        )
                        return IAMToken(internalToken)
                    }
                }
            }
            // Reached when every secret failed or none returned an access token.
            instance.setCurrentUser(null)
            IAMToken(
                Util.noUserError("No refresh token available in DB - invalid_client_secret")
            )
        } else {
            instance.setCurrentUser(null)
            IAMToken(
                Util.noUserError("No refresh token available in DB - invalid_client_secret")
            )
        }
    }

    /**
     * Refreshes with the user's refresh token. Usability is checked again under the lock, so a
     * token stored by another thread in the meantime is reused.
     */
    private fun refreshAccessToken(
        user: ZohoUser,
        isMdsAccess: Boolean,
        forceRefresh: Boolean
    ): IAMToken {
        val refreshTokenValue: String? = user.getRefreshToken(context)
        refreshTokenValue?.let {
            synchronized(lock) {
                return if (!isTokenUsable(
                        user.user.zuid,
                        forceRefresh,
                        isMdsAccess
                    )
                ) {
                    refreshTokenFromServer(user, isMdsAccess, refreshTokenValue);
                } else {
                    wrapCachedToken(user.user.zuid, isMdsAccess)
                }
            }
        }
        // A missing refresh token invalidates the user and returns a no-user error.
        TokenUtil.handleInvalidUser(context, user)
        return IAMToken(Util.noUserError("No refresh token available in DB - refreshAccessToken"))
    }

    private fun getTokenInternal(
        user: ZohoUser,
        forceRefresh: Boolean,
        isMdsAccess: Boolean
    ): IAMToken {
        // Unauthorised users get an error before any cache, database or network access.
        if (user.isUnauthorised(context)) {
            return IAMToken(
                IAMErrorCodes.UNAUTHORISED_USER
            )
        }
        val userZuid = user.user.zuid
        val isSsoAccount = user.user.isSsoAccount
        if (isSsoAccount) {
            val account = TokenUtil.getAccount(context, user.user)
            // An SSO user without an account in the AccountManager is invalidated rather than
            // refreshed.
            if (account == null) {
                TokenUtil.handleInvalidUser(context, user)
                return IAMToken(
                    Util.noUserError("No ssoAccount available in account manager - internalNewGetToken")
                )
            }
            // Double-checked: the fast path takes no lock, and the check is repeated under the
            // lock. With two threads holding an expired token, the first refreshes and caches; the
            // second then finds the new token and skips the request. With forceRefresh, both
            // checks fail, so each caller refreshes.
            return if (isTokenUsable(userZuid, forceRefresh, isMdsAccess)) {
                wrapCachedToken(userZuid, isMdsAccess)
            } else {
                synchronized(lock) {
                    if (isTokenUsable(userZuid, forceRefresh, isMdsAccess)) {
                        wrapCachedToken(userZuid, isMdsAccess)
                    } else {
                        refreshSsoToken(user, isMdsAccess)
                    }
                }
            }
        }
        // Non-SSO users follow the same double check, then refresh with the stored refresh token.
        return if (isTokenUsable(userZuid, forceRefresh, isMdsAccess)) {
            wrapCachedToken(userZuid, isMdsAccess)
        } else {
            synchronized(lock) {
                if (isTokenUsable(userZuid, forceRefresh, isMdsAccess)) {
                    wrapCachedToken(userZuid, isMdsAccess)
                } else {
                    refreshAccessToken(user, isMdsAccess, forceRefresh)
                }
            }
        }
    }

    /**
     * OK tokens go straight to the callback; any other status goes to the SDK's handleTokenFailure
     * along with the callback.
     */
    private fun notifyCallback(user: ZohoUser, token: IAMToken, tokenCallback: IAMTokenCallback) {
        if (token.getStatus() == IAMErrorCodes.OK) {
            tokenCallback.onTokenFetchComplete(token)
            return
        }
        IAMOAuth2SDK.getInstance(context).handleTokenFailure(user.getUserData(), token, tokenCallback)
    }

    private fun cacheToken(zuid: String, token: InternalIAMToken) {
        synchronized(cacheLock) {
            tokenCache?.put(zuid, token)
        }
    }

    /**
     * Reads the user's in-memory token rows, not the database. When none has this type, it returns
     * a token with a null value and an expiry of -1.
     */
    fun getTokenByType(user: ZohoUser, tokenType: String): InternalIAMToken {
        val tokenTable = findTokenTable(user, tokenType)
        return if (tokenTable != null) {
            InternalIAMToken(
                tokenTable.token,
                tokenTable.expiry,
                tokenTable.scopes,
                tokenTable.type,
                tokenTable.zuid,
                tokenTable.apiDomain
            )
        } else {
            InternalIAMToken(null, -1, null, tokenType)
        }
    }

    /**
     * After removal, the next lookup for this zuid reloads the token from the database.
     */
    fun removeCachedToken(zuid: String) {
        synchronized(cacheLock) {
            tokenCache?.remove(zuid)
        }
    }

    /** The token as getToken finds it, on the calling thread (not the main one). */
    fun getTokenSync(user: ZohoUser, isMdsAccess: Boolean): IAMToken = getTokenInternal(user, false, isMdsAccess)

    /**
     * Fetches the token on the IO dispatcher and delivers it to the callback on the main thread.
     */
    fun getToken(
        user: ZohoUser,
        forceRefresh: Boolean,
        isMdsAccess: Boolean,
        tokenCallback: IAMTokenCallback
    ) {
        // Each call creates a new scope that is not tied to any lifecycle. The work runs on IO and
        // is awaited, then the callback runs on Main.
        CoroutineScope(Dispatchers.Default).launch {
            val iamToken = async(Dispatchers.IO) {
                getTokenInternal(user, forceRefresh, isMdsAccess)
            }.await()
            withContext(Dispatchers.Main) {
                notifyCallback(user, iamToken, tokenCallback)
            }
        }
    }
}
