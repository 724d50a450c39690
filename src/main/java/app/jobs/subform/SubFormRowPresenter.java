/*
 * Loads one sub-form row, identified by org, job, sub-form and row ids, and shows it on a
 * SubFormRowView. startLoading runs the sub-form row use case through the task runner. On success
 * applyRow makes the row the model, and updateView later passes that model to the view. Failures
 * are dropped, so no model is set.
 */
package app.jobs.subform;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.jobs3.SubFormRowUseCase;
import com.zoho.zohoflow.ServiceFactory;
import form.field.SubFormRow;
import kotlin.jvm.internal.Intrinsics;

public final class SubFormRowPresenter extends BasePresenter {
    private final String jobId;
    private final String organizationId;
    private final String rowId;
    private final String subFormId;
    private final String subFormName;

    public SubFormRowPresenter(String orgId, String jobId, String subFormId, String rowId, String subFormName) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(subFormId, "subFormId");
        Intrinsics.checkNotNullParameter(rowId, "rowId");
        Intrinsics.checkNotNullParameter(subFormName, "subFormName");
        this.organizationId = orgId;
        this.jobId = jobId;
        this.subFormId = subFormId;
        this.rowId = rowId;
        this.subFormName = subFormName;
    }

    /**
     * Static entry point used by the anonymous callback to set the fetched row as the model.
     */
    public static final void applyRow(SubFormRowPresenter presenter, SubFormRow row) {
        presenter.setModel(row);
    }

    private final void fetchRow() {
        // The request carries only the four ids; subFormName is not part of the request.
        taskRunner.execute(ServiceFactory.provideSubFormRowUseCase(), new SubFormRowUseCase.SubFormRowRequest(this.organizationId, this.jobId, this.subFormId, this.rowId), new BackgroundTask.TaskCallback<SubFormRowUseCase.SubFormRowResponse>() {
            @Override
            public void onFailure(AppException error) {
            }

            public void handleResponse(SubFormRowUseCase.SubFormRowResponse response) {
                Intrinsics.checkNotNullParameter(response, "response");
                SubFormRowPresenter.applyRow(SubFormRowPresenter.this, response.getSubFormRow());
            }

            @Override
            public void onSuccess(SubFormRowUseCase.SubFormRowResponse subFormRowResponse) {
                handleResponse(subFormRowResponse);
            }
        });
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        // The base loading step runs first, then the fetch starts.
        fetchRow();
    }

    @Override
    protected void updateView() {
        SubFormRowView subFormRowView = (SubFormRowView) getView();
        if (subFormRowView != null) {
            Object obj = this.model;
            // Throws NullPointerException if the view is updated before any row has been set as
            // the model.
            Intrinsics.checkNotNullExpressionValue(obj, "mModel");
            subFormRowView.showRow((SubFormRow) obj);
        }
    }

    /**
     * Only stored and exposed here; nothing else in this class reads it.
     */
    public final String getSubFormName() {
        return this.subFormName;
    }
}
