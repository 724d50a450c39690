/*
 * Signs in with Google through AndroidX Credential Manager and turns the returned Google ID
 * credential into a server auth code for AccountsHandler. doSignInSignOut is the entry point: it
 * stores the client id, creates the manager, and clears stored credential state first when
 * GoogleSignIn still reports a signed-in account. signIn asks for a Google ID credential, and
 * handleSignIn then requests offline authorization with the profile scope. Results go to
 * IAMOAuth2SDKImpl.tokenCallback. Cancellation reports user_cancelled, while other failures fall
 * back to the SDK's own IDP sign-in through handleGoogleIdpLogin.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.zoho.accounts.zohoaccounts.constants.IDPProvider
import androidx.activity.result.IntentSenderRequest
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GoogleSignInActivity(
    val activity: Activity,
    private val googleClientId: String
) {

    private lateinit var credentialManager: CredentialManager
    /**
     * Set in doSignInSignOut; signIn dereferences it with !!, so doSignInSignOut must run first.
     */
    private var clientId: String? = null
    /**
     * Passed to startIntentSenderForResult; the consent result reaches the host activity, not this
     * class.
     */
    private val requestCode = 1099

    fun doSignInSignOut() {
        clientId = googleClientId
        credentialManager = CredentialManager.create(activity)
        // clearCredentialState is a suspend call, so the previously-signed-in path clears inside a
        // Main coroutine before showing the picker.
        val account = GoogleSignIn.getLastSignedInAccount(activity)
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
        // Runs only while a token callback is registered; internalCallback rereads tokenCallback
        // when each result arrives and ignores onTokenFetchInitiated.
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

    private fun handleSignIn(result: GetCredentialResponse) {
        when (val credential = result.credential) {
            is CustomCredential -> {
                // Only the Google ID token credential type continues; another custom type reaches
                // no callback, while non-custom credentials report google_sign_in_failed.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {

                    // requestOfflineAccess with the client id makes a successful result carry a
                    // serverAuthCode; a null clientId becomes an empty string.
                    val authorizationRequest = AuthorizationRequest.builder()
                        .setRequestedScopes(listOf(Scope("profile")))
                        .requestOfflineAccess(clientId ?: "").build()

                    Identity.getAuthorizationClient(activity).authorize(authorizationRequest)
                        .addOnSuccessListener { authorizationResult ->
                            if (authorizationResult.hasResolution()) {
                                authorizationResult.pendingIntent?.intentSender?.let {
                                    val intentSenderRequest =
                                        IntentSenderRequest.Builder(it).build()
                                    activity.startIntentSenderForResult(
                                        it,
                                        requestCode,
                                        null, 0, 0, 0
                                    )
                                }
                            } else {
                                // Without a needed resolution, the auth code goes to
                                // AccountsHandler with the current token callback; a missing code
                                // reports google_sign_in_failed.
                                authorizationResult.serverAuthCode?.let {
                                    AccountsHandler.getInstance(activity)
                                        .handleGoogleAuthorization(activity, IAMOAuth2SDKImpl.tokenCallback, it)
                                } ?: run {
                                    val callback = IAMOAuth2SDKImpl.tokenCallback
                                    callback?.onTokenFetchFailed(IAMErrorCodes.google_sign_in_failed)
                                }
                            }
                        }
                        .addOnFailureListener {
                            val callback = IAMOAuth2SDKImpl.tokenCallback
                            callback?.onTokenFetchFailed(IAMErrorCodes.google_sign_in_failed)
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
        val googleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(clientId!!)
            .setAutoSelectEnabled(false)
            .build()

        val getCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // getCredential suspends while its UI is shown, so it runs on Main in a fresh scope not
        // tied to the activity lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = credentialManager.getCredential(
                    activity,
                    getCredentialRequest
                )
                handleSignIn(result)
            } catch (e: GetCredentialException) {
                // Credential errors are handled before the generic catch, which sends any other
                // exception straight to the IDP fallback.
                handleCredentialException(e)
            } catch (e: Exception) {
                handleGoogleIdpLogin()
            }
        }
    }

    // Clears any stored credential state before a new sign-in.
    private suspend fun fetchCredential() {
        // Creates the manager if it has not been set yet, so clearing works even when called
        // before doSignInSignOut assigns it.
        if (!::credentialManager.isInitialized) {
            credentialManager = CredentialManager.create(activity)
        }
        credentialManager.clearCredentialState(ClearCredentialStateRequest())
    }

    fun handleCredentialException(e: GetCredentialException) {
        // Cancellation attaches the exception as the trace and reports user_cancelled; other
        // credential errors retry through the IDP flow.
        if (e is GetCredentialCancellationException) {
            val errorCodes = IAMErrorCodes.user_cancelled
            errorCodes.setTrace(e)
            IAMOAuth2SDKImpl.tokenCallback?.onTokenFetchFailed(errorCodes)
        } else {
            handleGoogleIdpLogin()
        }
    }
}
