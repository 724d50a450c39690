/*
 * Saves a work item's job fields through the layout data source under its portal and service ids,
 * skipping empty lists.
 */
package com.zoho.zohoflow.data.source.local

import app.job.WorkItem

internal suspend fun syncJobFields(
    job: WorkItem,
     dataSource: LocalJobDataSource
) {
    if (job.jobFields.isNotEmpty()) {
        dataSource.layoutDataSource.saveFields(
            job.portalId,
            job.serviceId,
            job.jobFields
        )
    }
}
