/*
 * Submit variant of ExtensionPresenter. Each view refresh also sends the job context, the
 * signed-in user's details and the location string to the fragment. submitExtensionData posts the
 * entered extension data through the attachments use case. Success dismisses the fragment and
 * shows a success toast; failure shows a failure toast.
 */
package app.extensions3;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import app.extensions2.AttachmentsUseCase;

import app.res.ResourceIdsD;

import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;

import com.zoho.zohoflow.ServiceFactory;

import contract.ExtensionFragment;
import contract.ExtensionView;

import org.json.JSONObject;

public final class ExtensionSubmitPresenter extends ExtensionPresenter {
    /**
     * Casts the view to ExtensionFragment, which the assignments in updateView show is an
     * ExtensionView; the result may be null.
     */
    public static final ExtensionFragment viewOf(ExtensionSubmitPresenter extensionSubmitPresenter) {
        return (ExtensionFragment) extensionSubmitPresenter.getView();
    }

    public ExtensionSubmitPresenter(String portalId, String serviceId, String jobId, String extensionId, String locationString) {
        super(portalId, serviceId, jobId, extensionId, locationString);
        // These checks repeat the ones the superclass constructor has already applied to the same
        // arguments.
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(extensionId, "extensionId");
        Intrinsics.checkNotNullParameter(locationString, "locationString");
    }

    @Override // app.extensions3.ExtensionPresenter
    protected JSONObject buildRequestJson() {
        try {
            JSONObject requestJson = super.buildRequestJson();
            requestJson.put("attachment", "");
            return requestJson;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sends the jobId argument, not the presenter's own jobId, together with the stored portal and
     * service ids.
     */
    public final void submitExtensionData(String jobId, String extensionData) {
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(extensionData, "extensionData");
        this.taskRunner.execute(ServiceFactory.createAttachmentsUseCase(), new AttachmentsUseCase.RequestValues(getPortalId(), jobId, getServiceId(), extensionData), new BackgroundTask.TaskCallback<AttachmentsUseCase.ResponseValue>() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(AttachmentsUseCase.ResponseValue attachmentsResponse) {
                Intrinsics.checkNotNullParameter(attachmentsResponse, "response");
                ExtensionFragment viewOf = ExtensionSubmitPresenter.viewOf(ExtensionSubmitPresenter.this);
                if (viewOf != null) {
                    viewOf.onDismiss();
                }
                // The toast is placed 80 dp, converted to pixels, and shows whether or not the
                // fragment was still there to dismiss.
                ToastUtilsKt.showToastResAt(ResourceIdsD.extension_submit_success, UiExtensionsKt.dpToPx(80));
            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException appException) {
                // Failure shows only a toast; the exception is not passed to the view.
                ToastUtilsKt.showToastResAt(ResourceIdsD.extension_submit_failed, UiExtensionsKt.dpToPx(80));
            }
        });
    }

    @Override // app.extensions3.ExtensionPresenter, app.contacts.BasePresenter
    protected void updateView() {
        // super.updateView runs first and needs a current extension. Job details, user details and
        // widget rendering then follow in that order, each re-reading and null-checking the view.
        super.updateView();
        ExtensionView extensionView = (ExtensionFragment) getView();
        if (extensionView != null) {
            extensionView.setJobDetails(buildRequestJson());
        }
        ExtensionView extensionView2 = (ExtensionFragment) getView();
        if (extensionView2 != null) {
            extensionView2.setUserDetails(buildUserInfo());
        }
        ExtensionView extensionView3 = (ExtensionFragment) getView();
        if (extensionView3 != null) {
            extensionView3.renderWidgets(getLocationString());
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
