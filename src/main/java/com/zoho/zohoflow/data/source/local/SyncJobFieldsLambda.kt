package com.zoho.zohoflow.data.source.local

import app.job.WorkItem

internal fun syncJobFields(
    job: WorkItem,
     dataSource: LocalJobDataSource
) {
    // Empty sections leave stored layouts untouched instead of overwriting them.
    if (job.jobFieldsSections.isNotEmpty()) {
        dataSource.layoutDataSource.updateAll(
            job.portalId,
            job.serviceId,
            job.jobFieldsSections
        )
    }
}
