package com.zoho.apptics.core.network

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.user.AppticsUserInfo

/**
 * Runs a request with the bearer token of the device (and user) it is made for.
 */
interface AppticsAuthProtocol {
    suspend fun makeRequestWithAuthUsingPreFetchedValues(
        appVersionId: Int,
        rowId: Int,
        request: suspend AppticsNetwork.(String, AppticsDeviceInfo?, AppticsUserInfo?) -> AppticsResponse
    ): AppticsResponse

    suspend fun makeNetworkRequestWithAuth(
        appVersionId: Int,
        rowId: Int,
        request: suspend AppticsNetwork.(String, AppticsDeviceInfo?, AppticsUserInfo?) -> AppticsResponse
    ): AppticsResponse
}
