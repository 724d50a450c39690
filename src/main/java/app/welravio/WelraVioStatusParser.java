/*
 * Checks whether a draft job was deleted, returning an ApiResult from parseStatus while the
 * BaseTask parse hook does nothing.
 */
package app.welravio;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.ApiResult;
import app.contacts.AppException;

import api.response.ApiResponseParser;
import api.response.BaseTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class WelraVioStatusParser extends BaseTask {
    private final String welraVioId;

    @Override
    public void parse() {
    }

    public ApiResult parseStatus() {
        try {
            String httpResponse = ApiResponseParser.unwrapProxyResult(getResponse());
            // The unwrapped body replaces the stored response so every later check reads the same
            // text.
            setResponse(httpResponse);
            // A true result from handleResponseString is reported as code 100 before any JSON is
            // parsed.
            if (ApiResponseParser.handleResponseString(getResponse())) {
                AppException status = new AppException(100);
                return new ApiResult.Failure(status);
            }
            AppException status2 = ApiResponseParser.parseApiError(getResponse());
            if (status2 != null) {
                return new ApiResult.Failure(status2);
            }
            JSONObject success = new JSONObject(getResponse());
            // Success needs draft_job_id present and is_deleted true, and returns the
            // constructor's id rather than one from the response; anything else gives code 6.
            if (success.has("draft_job_id") && success.optBoolean("is_deleted")) {
                return new ApiResult.Success(this.welraVioId);
            }
            AppException status22 = new AppException(6);
            return new ApiResult.Failure(status22);
        } catch (JSONException e) {
            // Bodies that are not JSON objects give code 3 with the JSON parser's message.
            AppException status3 = new AppException(3).setErrorMessage(e.getMessage());
            Intrinsics.checkNotNullExpressionValue(status3, "setErrorMessage(...)");
            return new ApiResult.Failure(status3);
        }
    }

    public WelraVioStatusParser(String response, String welraVioId2) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(welraVioId2, "welraVioId");
        this.welraVioId = welraVioId2;
    }
}
