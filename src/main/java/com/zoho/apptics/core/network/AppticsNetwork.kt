package com.zoho.apptics.core.network

/**
 * Implementations report failures through the returned response instead of throwing.
 */
interface AppticsNetwork {
    /**
     * Executes the [request].
     *
     * If [shortTimeout] is set to true, request should timeout quickly.
     *
     * This function should return [AppticsResponse], and should not throw.
     */
    suspend fun execute(
        shortTimeout: Boolean = false,
        request: AppticsRequest
    ): AppticsResponse
}
