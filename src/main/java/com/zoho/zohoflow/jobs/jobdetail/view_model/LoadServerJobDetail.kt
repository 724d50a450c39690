/*
 * Suspends while the view model loads job detail from the server.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model

internal class LoadServerJobDetail(private val model: JobDetailViewModel) {
    suspend operator fun invoke() {
        model.loadJobDetailFromServer()
    }
}
