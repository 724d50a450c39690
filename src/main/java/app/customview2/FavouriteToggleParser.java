/*
 * Parses a favourite-toggle response into an ApiResult: on success, the custom view id and the
 * isfav value as a pair of strings; otherwise Failure with AppException code 6.
 */
package app.customview2;

import api.response.ResponseParser;

import app.contacts.ApiResult;
import app.contacts.AppException;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavouriteToggleParser extends ResponseParser {
    public FavouriteToggleParser(String response) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override // api.response.ResponseParser
    public Object parseBody(Continuation continuation) throws JSONException {
        // Unlike the list parsers, malformed JSON is not caught here and reaches the caller as a
        // JSONException.
        JSONObject responseJson = new JSONObject(getResponseText());
        if (responseJson.optBoolean("success")) {
            String cviewId = responseJson.optString("cview_id");
            String isFav = responseJson.optString("isfav");
            return new ApiResult.Success(new Pair(cviewId, isFav));
        }
        return new ApiResult.Failure(new AppException(6));
    }
}
