/*
 * Suspends while the view model loads job detail locally, passing true.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model

internal class LoadLocalJobDetail(private val model: JobDetailViewModel) {
    suspend operator fun invoke() {
        model.loadJobDetailFromLocal(true)
    }
}
