package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.network.AppticsResponse
import org.json.JSONArray

// Sends the exceptions either with pre-fetched auth values or with a fresh authenticated request.
internal suspend fun ExceptionManagerImpl.sendExceptions(
    retry: Boolean, retryCount: Int, sendTime: Int,
    type: ExceptionManagerImpl.ExceptionType, array: JSONArray,
): AppticsResponse =
    if (retry) {
        DebugLogger.logDebug("AppticsCrashTracker - Called \"makeRequestWithAuthUsingPreFetchedValues\" method.")
        // When retrying, prefetched auth values are reused and execute is forced to true.
        authProtocol.requestWithPreFetchedValues(retryCount, sendTime) { network, token, deviceInfo, userInfo ->
            sendExceptionsWithNetwork(network, token, deviceInfo, userInfo, type, array)
        }
    } else {
        DebugLogger.logDebug("AppticsCrashTracker - Called \"makeNetworkRequestWithAuth\" method.")
        // When not retrying, auth is requested afresh and execute keeps its default flag.
        authProtocol.requestWithAuth(retryCount, sendTime) { network, token, deviceInfo, userInfo ->
            sendExceptionsWithDefaultNetwork(network, token, deviceInfo, userInfo, type, array)
        }
    }
