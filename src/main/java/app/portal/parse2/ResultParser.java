/*
 * Extracts the single result string from an API reply after forwarding any generic API error. A
 * reply without the result key fails with code 6. Unparsable JSON fails with code 3 plus the
 * parser's message.
 */
package app.portal.parse2;

import api.response.ApiResponseParser;
import api.response.BaseTask;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultParser extends BaseTask {


	/**
	 * {
	 * "result":java.lang.String
	 * }
	 */

	private  ResultCallbacks.ObjectCallback callback;
	private  String portalId;


	public ResultParser(String portalId, String response, ResultCallbacks.ObjectCallback callback) {
		super(response);
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(response, "response");
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.portalId = portalId;
		this.callback = callback;
	}


	@Override
	public void parse() {
		try {

			AppException error = ApiResponseParser.parseApiError(getResponse());
			if (error != null) {
				callback.onFailure(error);
				return;
			}

			JSONObject json = new JSONObject(getResponse());
			// Only the presence of the key is tested, so a result that is present but empty still
			// counts as success.
			if (json.has("result")) {
				callback.onSuccess(json.optString("result"));
			} else {

				callback.onFailure(new AppException(6));
			} // else

			} catch (JSONException e) {

			callback.onFailure(new AppException(3).setErrorMessage(e.getMessage()));
		} /* catch */
	}
}
