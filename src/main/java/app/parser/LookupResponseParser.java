/*
 * Parses a lookup response into LookUpField entries. parse does nothing, and callers use
 * parseLookupResponse, which returns an ApiResult synchronously. It first unwraps the proxy result
 * and stores it back as the response, then returns a Failure with code 100 when
 * handleResponseString flags the response. Otherwise it reads the "results" array.
 */
package app.parser;

import app.contacts.ApiResult;
import app.contacts.AppException;

import api.response.ApiResponseParser;
import api.response.BaseTask;

import form.field.LookUpField;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LookupResponseParser extends BaseTask {

    private final String orgId;
    private final String fieldId;
    /**
     * Offset added to each result's index to give the sequence of the LookUpField built from it.
     */
    private final int page;

    public LookupResponseParser(String response,
                                String orgId,
                                String fieldId,
                                int page) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(fieldId, "fieldId");
        this.orgId = orgId;
        this.fieldId = fieldId;
        this.page = page;
    }

    @Override
    public void parse() {
    }

    public ApiResult parseLookupResponse() {
        try {
            // Later getResponse calls see the unwrapped text, because it replaces the stored
            // response.
            setResponse(ApiResponseParser.unwrapProxyResult(getResponse()));
            if (ApiResponseParser.handleResponseString(getResponse())) {
                AppException error = new AppException(100);

                return new ApiResult.Failure(error);
            } else {
                JSONObject responseJson = new JSONObject(getResponse());
                JSONArray results = responseJson.optJSONArray("results");
                List lookUpFields = new ArrayList();
                // Without a "results" array, the error parsed from the response is reported. If
                // none can be parsed, code 6 is reported.
                if (results == null) {
                    AppException apiError = ApiResponseParser.parseApiError(getResponse());
                    return new ApiResult.Failure(apiError != null ? apiError : new AppException(6));
                }
                int length = results.length();
                for (int i = 0; i < length; i++) {
                    JSONObject result = results.optJSONObject(i);
                    String id = result.optString("id");
                    String text = result.optString("text");
                    String orgId = this.orgId;
                    Intrinsics.checkNotNull(id);
                    String fieldId = this.fieldId;
                    Intrinsics.checkNotNull(text);
                    // Sequence numbers continue from page. With page 20, the third result gets 22.
                    // The 80 mask lets the constructor fill its null arguments with defaults.
                    lookUpFields.add(new LookUpField(orgId, id, fieldId, text, null, this.page + i, null, 80, null));
                }
                return new ApiResult.Success(lookUpFields);
            }
        } catch (Exception e) {
            // Only JSONException becomes a Failure with code 3. Everything else is rethrown
            // unchanged.
            if (e instanceof JSONException) {
                AppException error = new AppException(3, e);
                return new ApiResult.Failure(error);
            }
            // A checked exception other than JSONException also escapes, even though the method
            // declares none.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
