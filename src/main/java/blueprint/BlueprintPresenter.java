/*
 * Loads a blueprint for fixed org, job and blueprint ids by sending two fetch requests through
 * taskRunner and keeping the draft reply over the published one. startLoading clears draftApplied
 * and starts both requests. The draft callback sets the flag and always applies its blueprint,
 * while the published callback applies only while the flag is clear. applyBlueprint hands the
 * blueprint to setModel, and updateView writes the model's title and graph to an attached
 * BlueprintView; failed requests change nothing.
 */
package blueprint;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;

import app.usecase.blueprint.FetchBlueprintUseCase;

import app.blueprint.data.BlueprintData;
import blueprint.ui.BlueprintView;

import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.internal.Intrinsics;

public final class BlueprintPresenter extends BasePresenter {
    private final String orgId;
    private final String jobId;
    private final String blueprintId;
    /**
     * Shared by both callbacks: the draft reply sets it and the published reply reads it, so a
     * draft result wins whichever reply lands first.
     */
    private boolean draftApplied;

    public BlueprintPresenter(String orgId, String jobId, String blueprintId) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(blueprintId, "blueprintId");
        this.orgId = orgId;
        this.jobId = jobId;
        this.blueprintId = blueprintId;
    }

    /**
     * Hands the fetched blueprint to setModel; both anonymous callbacks route their results
     * through here.
     */
    public static final void applyBlueprint(BlueprintPresenter presenter, BlueprintData blueprint) {
        presenter.setModel(blueprint);
    }

    private final void fetchPublishedBlueprint() {
        // This request differs from the draft fetch only in its first argument. Both responses go
        // through applyBlueprint; a published result is applied only while no draft result has been.
        taskRunner.execute(ServiceFactory.provideFetchBlueprintUseCase(),
                new FetchBlueprintUseCase.BlueprintRequestValues(2, orgId, jobId, blueprintId),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onFailure(AppException errorMessage) {
                        // Failures are only null-checked; nothing is applied, so the model is left
                        // as it was.
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleResponse((FetchBlueprintUseCase.BlueprintResponseValue) obj);
                    }

                    public void handleResponse(FetchBlueprintUseCase.BlueprintResponseValue blueprintResponse) {
                        Intrinsics.checkNotNullParameter(blueprintResponse, "blueprintResponse");
                        // Example: if the draft reply arrived first the flag is true and this
                        // reply is dropped; if this one arrives first it is applied and later
                        // replaced by the draft.
                        if (!draftApplied) {
                            BlueprintPresenter.applyBlueprint(BlueprintPresenter.this, blueprintResponse.getBlueprint());
                        }
                    }
                });
    }

    private final void fetchDraftBlueprint() {
        taskRunner.execute(ServiceFactory.provideFetchBlueprintUseCase(),
                new FetchBlueprintUseCase.BlueprintRequestValues(0, orgId, jobId, blueprintId),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleResponse((FetchBlueprintUseCase.BlueprintResponseValue) obj);
                    }

                    public void handleResponse(FetchBlueprintUseCase.BlueprintResponseValue blueprintResponse) {
                        Intrinsics.checkNotNullParameter(blueprintResponse, "blueprintResponse");
                        // Set before applying so any published reply that arrives afterwards is
                        // skipped.
                        draftApplied = true;
                        BlueprintPresenter.applyBlueprint(BlueprintPresenter.this, blueprintResponse.getBlueprint());
                    }
                });
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        // Cleared before either request starts, so after a reload a fresh published reply can show
        // until a draft reply arrives.
        draftApplied = false;
        fetchPublishedBlueprint();
        fetchDraftBlueprint();
    }

    @Override
    protected void updateView() {
        // getView may return null when no view is attached; each step looks it up again and does
        // nothing on null. The cast expects model to hold a BlueprintData.
        BlueprintView view = (BlueprintView) getView();
        if (view != null) {
            view.setTitle(((BlueprintData) model).getTitle());
        }
        BlueprintView view2 = (BlueprintView) getView();
        if (view2 != null) {
            view2.showGraph(((BlueprintData) model).getGraph());
        }
    }
}
