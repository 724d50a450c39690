/*
 * Reports the result of a comment-update task. On failure it logs analytics and picks one of three
 * toasts from the error. On success it logs analytics, pulses the shared refresh flag and shows a
 * confirmation toast.
 */
package app.comments.attachment;

import app.analytics.CommentAnalytics;
import app.comments2.UpdateCommentUseCase;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.login.LoginStrings;
import app.res.ResourceIdsD;
import app.util2.LiveDataStatesKt;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AddCommentCallback implements BackgroundTask.TaskCallback {

    AddCommentCallback() {
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        CommentAnalytics.editCommentFailed(errorMessage.getStatusCode(), errorMessage.getErrorMessage(), errorMessage.getErrorType());
        // Error type 1 maps to the no-network message. Otherwise the server text is matched
        // exactly to show the attachment-limit message formatted with 10. Any other error gets the
        // generic failure toast, placed at a position converted from 80 dp.
        if (errorMessage.getErrorType() == 1) {
            ToastUtilsKt.showAppToast(StringUtilsKt.getString2(LoginStrings.noNetwork));
        } else if (Intrinsics.areEqual(errorMessage.getErrorMessage(), "Only 10 attachments can be added to a comment.")) {
            ToastUtilsKt.showAppToast(StringUtilsKt.getFormattedString(ResourceIdsD.attachmentLimit, 10));
        } else {
            ToastUtilsKt.showToastAt(StringUtilsKt.getString2(ResourceIdsD.editCommentFailed), UiExtensionsKt.dpToPx(80));
        }
    }

    public void onSubmitSuccess(UpdateCommentUseCase.UpdateCommentResult response) {
        Intrinsics.checkNotNullParameter(response, "response");
        CommentAnalytics.editCommentSuccessful();
        // Observers notified on each set see true and then false, and the flag is left at false
        // afterwards.
        LiveDataStatesKt.getRefreshState().setValue(true);
        LiveDataStatesKt.getRefreshState().setValue(false);
        ToastUtilsKt.showToastResAt(ResourceIdsD.editCommentSuccess, UiExtensionsKt.dpToPx(80));
    }

    @Override
    public void onSuccess(Object response) {
        // Any response that is not an UpdateCommentResult fails this cast with a
        // ClassCastException.
        onSubmitSuccess((UpdateCommentUseCase.UpdateCommentResult) response);
    }
}
