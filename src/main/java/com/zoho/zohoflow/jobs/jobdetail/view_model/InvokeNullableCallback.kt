package com.zoho.zohoflow.jobs.jobdetail.view_model

/**
 * Unlike InvokeOptionalCallback, the Unit? result lets a caller tell whether a callback ran.
 */
internal class InvokeNullableCallback(private val callback: (() -> Unit)?) {
    // Yields null when there is no callback.
    operator fun invoke(): Unit? = callback?.invoke()
}
