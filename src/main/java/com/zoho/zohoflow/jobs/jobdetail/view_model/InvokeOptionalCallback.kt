/*
 * Runs the wrapped no-argument callback only when one was supplied.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model

internal class InvokeOptionalCallback(private val callback: (() -> Unit)?) {
    operator fun invoke() {
        if (callback != null) {
            callback()
        }
    }
}
