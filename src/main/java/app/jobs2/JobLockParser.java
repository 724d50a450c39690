/*
 * Decides whether a job lock request succeeded. A top-level lock_type key counts as success, and
 * the stored job id is passed to onSuccess. Otherwise the raw response goes to
 * ApiResponseParser.parseApiError, and any error it returns is passed to onFailure; if it returns
 * null, neither callback runs. Any exception raised while parsing reports code 3.
 */
package app.jobs2;

import app.contacts.AppException;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JobLockParser extends BaseTask {
    private final String jobId;
    private final ResultCallbacks.ObjectCallback callback;

    public JobLockParser(String response, String jobId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.jobId = jobId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            if (new JSONObject(getResponse()).has("lock_type")) {
                this.callback.onSuccess(this.jobId);
                return;
            }
            AppException parseApiError = ApiResponseParser.parseApiError(getResponse());
            if (parseApiError != null) {
                this.callback.onFailure(parseApiError);
            }
        } catch (Exception e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
