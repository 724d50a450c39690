package app.parser2;

import app.contacts.ApiResult;
import app.contacts.AppException;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import app.job.Status;
import blueprint.provider.DarkStatusColumn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses API response into Status objects.
 */
public final class StatusParser extends BaseTask {

    private final String orgId;

    /**
     * @param jsonData The JSON response string.
     * @param orgId The organization ID.
     */
    public StatusParser(String jsonData, String orgId) {
        super(jsonData);
        this.orgId = orgId;
    }

    @Override
    public void parse() {
        // Parsing is done by parseStatuses()
    }

    /**
     * Parses the JSON response text into a list of Status objects.
     *
     * @return ApiResult containing List<Status> on success or AppException on failure.
     */
    public ApiResult parseStatuses() {
        // The proxy result is unwrapped first. The checks and parsing below read getResponseText()
        // after that step.
        setResponse(ApiResponseParser.unwrapProxyResult(getResponseText()));

        String responseText = getResponseText();
        // When handleResponseString returns true, parsing stops with code 100 and no JSON is read.
        if (ApiResponseParser.handleResponseString(responseText)) {
             return new ApiResult.Failure(new AppException(100));
        }

        try {
            JSONArray statusesArray = new JSONArray(getResponseText());
            List<Status> statusList =
                    new ArrayList<>();

            // Each array element must be an object. An empty array gives a successful empty list.
            for (int i = 0; i < statusesArray.length(); i++) {
                JSONObject statusJson = statusesArray.optJSONObject(i);

                String id = statusJson.optString("id");
                String name = statusJson.optString("name");
                boolean isEditable = statusJson.optBoolean("type");
                String colorHex = statusJson.optString("color");

                // Handle potential null/empty color strings
                if ("null".equals(colorHex) || colorHex == null || isBlank(colorHex)) {
                    colorHex = DarkStatusColumn.STATUS1.getColorHex(); // Use default color
                }

                Status status = new Status(orgId, id, name, isEditable, colorHex);
                statusList.add(status);
            }

            return new ApiResult.Success(statusList);

        } catch (JSONException e) {
            // Wrap the original exception 'e' in the AppException to preserve details
            AppException appException = new AppException(3, e);
            return new ApiResult.Failure(appException);
        }
    }

    // True when the text is empty or holds only whitespace
    private static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Also checks isSpaceChar, because isWhitespace rejects the no-break space U+00A0.
            // Empty text counts as blank.
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }
}
