package com.zoho.apptics.core.device

/**
 * The user's consent for tracking, as one of the tracking-state codes, kept on the device and
 * sent to the server.
 */
interface AppticsDeviceTrackingState {
    fun setTracking(tracking: Boolean)

    val isTracking: Boolean

    var trackingState: Int

    suspend fun loadTrackingState()

    val isActive: Boolean
}
