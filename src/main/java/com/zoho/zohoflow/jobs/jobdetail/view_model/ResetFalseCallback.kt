/*
 * Wraps a Boolean callback so that each invocation passes false to it.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model

internal class ResetFalseCallback(private val callback: (Boolean) -> Unit) {
    operator fun invoke() = callback(false)
}
