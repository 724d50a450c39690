/*
 * Handles the first, mode 2 report-detail request from createItem. On failure it hands off to
 * updateItem, which repeats the request in mode 0 under ReportSaveCallback, so errors are reported
 * only after that second attempt. On success it either opens the report in the editor after
 * clearing the selection, or adds an item built from the report's own portal and source ids and
 * tracks the deep-link click.
 */
package com.zoho.zohoflow;

import app.analytics.DeeplinkAnalytics;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import reportusecases.ReportDetailUseCase;

class ItemSaveCallback implements BackgroundTask.TaskCallback<ReportDetailUseCase.ReportDetailResponse> {
    final HomePresenter p;
    final boolean showEditor;
    final String portalId;
    final String itemId;

    ItemSaveCallback(HomePresenter p, boolean showEditor, String portalId, String itemId) {
        this.p = p;
        this.showEditor = showEditor;
        this.portalId = portalId;
        this.itemId = itemId;
    }

    @Override
    public void onFailure(AppException error) {
        p.updateItem(portalId, itemId, showEditor);

    }

    @Override
    public void onSuccess(ReportDetailUseCase.ReportDetailResponse result) {
        handleResponse(result);
    }

    public void handleResponse(final ReportDetailUseCase.ReportDetailResponse responseValues) {
        if (showEditor) {
            p.handler.post(() -> {
                p.getView().clearSelection();
                p.getView().showReport(portalId, itemId, responseValues.report.reportName);
            });
        } else {
            // The item uses the ids returned in the response rather than the portalId and itemId
            // given to the constructor.
            p.handler.post(() -> p.getView().addItem(responseValues.report.portalId, responseValues.report.sourceId, responseValues.report.reportName));
            DeeplinkAnalytics.reportDetailUrlClicked();
        }
    }
}
