/*
 * Reports the result of adding a comment. A failure is logged to analytics and then shown as one
 * of three toasts: a generic request error for error type 1, an attachment-limit message when the
 * server text matches the 10-attachment message exactly, or a comment-failed toast positioned with
 * an 80 dp value. Success logs analytics, pulses the shared refresh state and shows a confirmation
 * toast.
 */
package app.comments.attachment;

import app.analytics.CommentAnalytics;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import kotlin.jvm.internal.Intrinsics;

import app.res.ResourceIdsD;

import app.comments2.AddCommentUseCase;

import app.util2.LiveDataStatesKt;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;

public final class SubmitCallback implements BackgroundTask.TaskCallback {

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        CommentAnalytics.addCommentFailed(errorMessage.getStatusCode(),
                errorMessage.getErrorMessage(), errorMessage.getErrorType());
        if (errorMessage.getErrorType() == 1) {
            ToastUtilsKt.showAppToast(StringUtilsKt.getString2(ResourceIdsD.REQUEST_ERROR));
        } else if (Intrinsics.areEqual(errorMessage.getErrorMessage(), "Only 10 attachments can be added to a comment.")) {
            String com =StringUtilsKt.getFormattedString(ResourceIdsD.ATTACHMENT_LIMIT, 10);
            ToastUtilsKt.showAppToast(com);
        } else {
            ToastUtilsKt.showToastResAt(ResourceIdsD.COMMENT_FAILED, UiExtensionsKt.dpToPx(80));
        }
    }

    @Override
    public void onSuccess(Object object) {
        AddCommentUseCase.AddCommentResult res = (AddCommentUseCase.AddCommentResult) object;
        handleSuccess(res);
    }

    public void handleSuccess(AddCommentUseCase.AddCommentResult response) {
        Intrinsics.checkNotNullParameter(response, "response");
        CommentAnalytics.addCommentSuccessful();
        // Setting true and then false leaves the stored value false, so the true value is a single
        // pulse seen by active observers.
        LiveDataStatesKt.getRefreshState().setValue(true);
        LiveDataStatesKt.getRefreshState().setValue(false);
        ToastUtilsKt.showToastResAt(ResourceIdsD.COMMENT_ADDED, UiExtensionsKt.dpToPx(80));
    }
}
