/*
 * Wraps a Boolean callback so that invoking it always passes false.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model

internal class CompleteFalseCallback(private val callback: (Boolean) -> Unit) {
    operator fun invoke() = callback(false)
}
