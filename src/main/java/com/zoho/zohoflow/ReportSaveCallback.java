/*
 * Handles the mode 0 report-detail request from updateItem, which is ItemSaveCallback's fallback
 * when the mode 2 attempt fails. On success it behaves the same as ItemSaveCallback, opening the
 * report in the editor or adding an item and tracking the click. Failure handling is chosen by
 * status code and showEditor, so the final error shown depends on whether the request came from
 * openDeepLink (true) or handleDeepLink (false).
 */
package com.zoho.zohoflow;

import app.analytics.DeeplinkAnalytics;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.res.ResourceIdsD;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import reportusecases.ReportDetailUseCase;

class ReportSaveCallback implements BackgroundTask.TaskCallback<ReportDetailUseCase.ReportDetailResponse> {
    final HomePresenter p;
    final boolean showEditor;
    final String portalId;
    final String itemId;

    ReportSaveCallback(HomePresenter p, boolean showEditor, String portalId, String itemId) {
        this.p = p;
        this.showEditor = showEditor;
        this.portalId = portalId;
        this.itemId = itemId;
    }

    @Override
    public void onFailure(AppException error) {
        // A 404 shows the not-found toast and, with showEditor, opens the portal's report list.
        // Other errors reset the view only with showEditor, then go to handleError.
        if (error.getStatusCode() == 404) {
            if (showEditor) {
                p.getView().playSound(portalId);
            }
            ToastUtilsKt.showAppToast(StringUtilsKt.getFormattedString(ResourceIdsD.item_not_found, "Report"));
        } else {
            if (showEditor) {
                // resetView sends the screen back to the service list before handleError shows a
                // toast, if any.
                p.resetView();
            }
            p.handleError(error);
        }
    }

    @Override
    public void onSuccess(ReportDetailUseCase.ReportDetailResponse result) {
        handleResponse(result);
    }

    public void handleResponse(final ReportDetailUseCase.ReportDetailResponse responseValues) {
        // showEditor true opens the report with the constructor's portal and item ids; false adds
        // an item using the ids in the response.
        if (showEditor) {
            p.handler.post(() -> {
                p.getView().clearSelection();
                p.getView().showReport(portalId, itemId, responseValues.report.reportName);
            });
        } else {
            p.handler.post(() -> p.getView().addItem(responseValues.report.portalId, responseValues.report.sourceId, responseValues.report.reportName));
            DeeplinkAnalytics.reportDetailUrlClicked();
        }
    }
}
