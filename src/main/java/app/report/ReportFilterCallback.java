/*
 * Adapts a layout-fields task result to Kotlin callbacks. On success the filter field list is
 * pulled out and passed to onSuccess. On failure the exception goes to onError.
 */
package app.report;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import app.portal.usecase2.GetLayoutFieldsUseCase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.FilterItem;

public final class ReportFilterCallback implements BackgroundTask.TaskCallback {
    final Function1<List<FilterItem>, Unit> onSuccess;
    final Function1<AppException, Unit> onError;

    ReportFilterCallback(Function1<List<FilterItem>, Unit> onSuccess, Function1<AppException, Unit> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((GetLayoutFieldsUseCase.ResponseValue) response);
    }

    @Override
    public void onFailure(AppException error) {
        onError.invoke(error);
    }

    public void handleResponse(GetLayoutFieldsUseCase.ResponseValue response) {
        // The list is passed on as returned; ReportDetailPresenter scans it for the process_id
        // filter.
        onSuccess.invoke(response.getFilterFieldList());
    }
}
