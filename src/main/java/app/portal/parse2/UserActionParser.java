/*
 * Reads the success flag and message from a user action reply. On success it reports the user id
 * passed in at construction, so the caller learns which user the action applied to. Otherwise the
 * server's message travels with failure code 6.
 */
package app.portal.parse2;

import api.response.BaseTask;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserActionParser extends BaseTask {
	public static final Companion Companion = new Companion(null);

	/**
	 * {
	 * "message":java.lang.String,
	 * "success":java.lang.Boolean
	 * }
	 */

	private String userId;
	private  ResultCallbacks.ObjectCallback callback;


	public UserActionParser(String userId, String response, ResultCallbacks.ObjectCallback callback) {
		super(response);
		Intrinsics.checkNotNullParameter(userId, "userId");
		Intrinsics.checkNotNullParameter(response, "response");
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.userId = userId;
		this.callback = callback;
	}


	@Override
	public void parse() {

		try {
			JSONObject json = new JSONObject(getResponse());

			// message is required even on success: if it is absent, getString throws and the
			// outcome becomes code 3 whatever the success flag says.
			String message = json.getString("message");
			// A reply without a success key is treated as a failure.
			boolean success = false;
			if (json.has("success"))
				success = json.getBoolean("success");

			if (success) {
				callback.onSuccess(userId);
			} else
				callback.onFailure(new AppException(6).setErrorMessage(message));

		} catch (JSONException e) {

			callback.onFailure(new AppException(3).setErrorMessage(e.getMessage()));
		} // catch

	} // parse()


	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}
}
