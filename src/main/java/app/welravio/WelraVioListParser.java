/*
 * Parses a list of draft jobs into WelraVio objects wrapped in an ApiResult. parse does nothing;
 * callers use parseDraftJobs instead. That method unwraps the proxy result and stores it as the
 * response, then returns a Failure when the response string is flagged or carries an API error.
 * Otherwise each entry of the data array becomes one WelraVio in a Success. A JSONException
 * becomes a Failure with AppException(3) carrying the exception's message.
 */
package app.welravio;

import androidx.annotation.NonNull;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import api.response.JsonUtils;
import app.contacts.ApiResult;
import app.contacts.AppException;
import app.draft.WelraVio;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WelraVioListParser extends BaseTask {

    private final String portalId;

    public WelraVioListParser(@NonNull String response,
                              @NonNull String portalId) {
        super(response);
        this.portalId = portalId;
    }

    /**
     * Empty, so calling parse has no effect.
     */
    @Override
    public void parse() {
    }

    public ApiResult parseDraftJobs() {
        try {
            String response = getResponse();
            // The unwrapped body replaces the response, so the checks below read it.
            response = ApiResponseParser.unwrapProxyResult(response);
            setResponse(response);
            // A true result from handleResponseString maps straight to AppException(100), before
            // any error parsing.
            if (ApiResponseParser.handleResponseString(getResponse())) {
                AppException error = new AppException(100);
                return new ApiResult.Failure(error);
            }
            AppException error = ApiResponseParser.parseApiError(getResponse());
            if (error != null) {
                return new ApiResult.Failure(error);
            }

            JSONObject jObject = new JSONObject(getResponse());
            JSONArray jsonArray = jObject.optJSONArray("data");
            int count = jObject.optInt("count");

            List dataList = new ArrayList();

            // The loop runs to the data array length, not to "count". A missing data
            // array gives an empty list.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                if (jsonArray != null) {
                    // Each entry must be an object, or getJSONObject throws and the whole list
                    // becomes a Failure.
                    JSONObject dataObject = jsonArray.getJSONObject(i);
                    String draft_job_id = dataObject.optString("draft_job_id");
                    String layout_id = JsonUtils.getOptionalString(dataObject,"layout_id");
                    String layout_name = dataObject.optString("draft_layout_name");
                    String draftTitle = dataObject.optString("title");
                    String created_on = JsonUtils.getOptionalString(dataObject,"draft_created_on");
                    boolean isActive = dataObject.optBoolean("draft_layout_isactive");

                    // layout_id and draft_created_on go through getOptionalString, while the other
                    // text fields use optString.
                    WelraVio task = new WelraVio(portalId, draft_job_id, layout_id, layout_name, draftTitle, created_on, isActive);
                    dataList.add(task);
                }
            }

            return new ApiResult.Success(dataList);
        } catch (JSONException e) {
            AppException error = new AppException(3)
                    .setErrorMessage(e.getMessage());
            return new ApiResult.Failure(error);
        }
    }
}
