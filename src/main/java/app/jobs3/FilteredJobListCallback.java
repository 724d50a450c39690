/*
 * Bridges the repository's job-list callback to a suspended coroutine. A success resumes the
 * stored continuation with the list itself, first stamping the last-update time for request type
 * 0. A failure resumes it with a wrapped AppException, so the suspended caller throws it.
 */
package app.jobs3;

import java.util.List;

import app.contacts.AppException;
import app.util2.DateUtilsKt;
import app.util2.PrefsHelper;
import callbacks.ResultCallbacks;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredJobListCallback implements ResultCallbacks.ObjectCallback<List> {
    final Continuation $continuation;
    final FilteredJobListUseCase.FilteredJobListRequest $requestValues;

    FilteredJobListCallback(FilteredJobListUseCase.FilteredJobListRequest $requestValues, Continuation continuation) {
        this.$requestValues = $requestValues;
        this.$continuation = continuation;
    }

    @Override
    public void onSuccess(List response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Only request type 0 records the current time under last_job_list_updated_time; other
        // types leave the stored time untouched.
        if (this.$requestValues.getRequestType() == 0) {
            PrefsHelper.setStringPref("last_job_list_updated_time", DateUtilsKt.nowMillisString());
        }
        this.$continuation.resumeWith(response);
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Continuation it = this.$continuation;
        Result.Companion _boxing = Result.Companion;
        // createFailure wraps the exception so that resumeWith treats it as a failed Result rather
        // than as a value.
        it.resumeWith(ResultKt.createFailure(errorMessage));
    }
}
