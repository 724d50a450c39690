package com.zoho.zohoflow

import app.report.ChartTypePresenter
import model.ParcelableItem

/**
 * The row model a report list child binds to; isDefault marks the reports of the default group.
 */
fun ParcelableItem.toReportModel(isDefault: Boolean): ChartTypePresenter = ChartTypePresenter(this, isDefault)
