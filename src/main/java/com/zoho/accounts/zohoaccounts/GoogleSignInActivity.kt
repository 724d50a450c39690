package com.zoho.accounts.zohoaccounts

import android.app.Activity
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.zoho.accounts.zohoaccounts.constants.IDPProvider
import f5.a_2
import i0.e_2
import i0.j0_2
import i0.k0_2
import i0.l0_2
import j0.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import y3.g_2

/**
 * This is not an Android Activity. It wraps the caller's Activity and reports every result through
 * IAMOAuth2SDKImpl.tokenCallback.
 */
internal class GoogleSignInActivity(
    val activity: Activity,
    private val googleClientId: String
) {

    private lateinit var credentialManager: e_2
    private var clientId: String? = null
    /**
     * startIntentSenderForResult returns to the wrapped activity under this code.
     */
    private val requestCode = 1099

    fun doSignInSignOut() {
        clientId = googleClientId
        credentialManager = e_2.a.a(activity)
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        // If an account was signed in before, stored credential state is cleared first. Sign-in
        // then runs in the same coroutine, so the two steps stay ordered.
        if (account == null) {
            signIn()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                fetchCredential()
                signIn()
            }
        }
    }

    private fun handleGoogleIdpLogin() {
        // The IdP fallback runs only when a token callback is registered. The forwarding callback
        // reads tokenCallback again on delivery, so it reaches whichever callback is current then.
        IAMOAuth2SDKImpl.tokenCallback?.let {

            val internalCallback = object : IAMTokenCallback() {

                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    val callback = IAMOAuth2SDKImpl.tokenCallback
                    callback?.onTokenFetchComplete(iamToken)
                }

                override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                    val callback = IAMOAuth2SDKImpl.tokenCallback
                    callback?.onTokenFetchFailed(iamErrorCodes)
                }

                override fun onTokenFetchInitiated() {}

            }
            IAMOAuth2SDK.getInstance(activity).signInUsingIdp(activity, internalCallback, IDPProvider.GOOGLE)
        }
    }

    private fun handleSignIn(result: l0_2) {
        when (val credential = result.a()) {
            is j0_2 -> {
                // Only credentials of this type go on to request authorization.
                if (credential.a() == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {

                    val authorizationRequest = AuthorizationRequest.builder()
                        .setRequestedScopes(listOf(Scope("profile")))
                        .requestOfflineAccess(clientId ?: "").build()

                    g_2.a(activity).b(authorizationRequest)
                        .f { authorizationResult ->
                            if (authorizationResult.A()) {
                                authorizationResult.y()?.intentSender?.let {
                                    val intentSenderRequest =
                                        d.g_2.a_2(it).a()
                                    activity.startIntentSenderForResult(
                                        it,
                                        requestCode,
                                        null, 0, 0, 0
                                    )
                                }
                            } else {
                                // If a value is present, it goes to AccountsHandler together with
                                // the current token callback. Otherwise google_sign_in_failed is
                                // reported.
                                authorizationResult.z()?.let {
                                    AccountsHandler.getInstance(activity)
                                        .handleGoogleAuthorization(activity, IAMOAuth2SDKImpl.tokenCallback, it)
                                } ?: run {
                                    val callback = IAMOAuth2SDKImpl.tokenCallback
                                    callback?.onTokenFetchFailed(IAMErrorCodes.google_sign_in_failed)
                                }
                            }
                        }
                }
            }
            else -> {
                val callback = IAMOAuth2SDKImpl.tokenCallback
                callback?.onTokenFetchFailed(IAMErrorCodes.google_sign_in_failed)
            }
        }
    }

    private fun signIn() {
        val googleIdOption = a_2.a_3()
            .c(false)
            .d(clientId!!)
            .b(false)
            .a()

        val getCredentialRequest = k0_2.a_2()
            .a(googleIdOption)
            .b()

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = credentialManager.f(
                    activity,
                    getCredentialRequest
                )
                handleSignIn(result)
            } catch (e: h_2) {
                handleCredentialException(e)
            } catch (e: Exception) {
                handleGoogleIdpLogin()
            }
        }
    }

    // Clears any stored credential state before a new sign-in.
    private suspend fun fetchCredential() {
        // The manager is created here only if doSignInSignOut has not set it yet.
        if (!::credentialManager.isInitialized) {
            credentialManager = e_2.a.a(activity)
        }
        credentialManager.a(i0.a_2())
    }

    fun handleCredentialException(e: h_2) {
        // Only this exception type is reported as user_cancelled, with its trace attached. Other
        // credential errors fall back to IdP sign-in.
        if (e is j0.f_2) {
            val errorCodes = IAMErrorCodes.user_cancelled
            errorCodes.setTrace(e)
            IAMOAuth2SDKImpl.tokenCallback?.onTokenFetchFailed(errorCodes)
        } else {
            handleGoogleIdpLogin()
        }
    }
}
