/*
 * Requests a fresh bearer token. fetchToken builds a JSON body holding the app version id and
 * aaid, then moves to the IO dispatcher. callFetchTokenApi encrypts that body and sends it along
 * with the client id and secret. A failed or unsuccessful call yields null instead of an
 * exception.
 */
package com.zoho.apptics.core.jwt

import android.content.Context
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.getAaid
import com.zoho.apptics.core.getAppVersionId
import com.zoho.apptics.core.getClientId
import com.zoho.apptics.core.getClientSecret
import com.zoho.apptics.core.featureFlags.FeatureFlags
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class FreshTokenGenerator(
    private val context: Context,
    private val featureFlag: FeatureFlags,
    private val appticsNetwork: AppticsNetwork
) {
    private suspend fun callFetchTokenApi(body: JSONObject): AppticsResponse {
        return try {
            appticsNetwork.execute(
                request = AppticsHttpService.instance.requestBearerToken(
                    getClientId(context),
                    getClientSecret(context),
                    encryptPayload(context, body.toString())
                )
            )
        } catch (e: Throwable) {
            // Catching Throwable means failures in id lookup, encryption or the network all end
            // here as a default-constructed response rather than leaving fetchToken.
            AppticsResponse()
        }
    }

    /**
     * Returns null when the response is not successful or has no data; if the data lacks a "token"
     * key, optString gives an empty string, not null.
     */
    suspend fun fetchToken() = withContext(Dispatchers.IO) {
        JSONObject().apply {
            put("appversionid", getAppVersionId(context))
            put("aaid", getAaid(context))
        }.let { callFetchTokenApi(it) }.takeIf { it.isSuccess }?.data?.optString("token")
    }
}
