/*
 * Turns the reply to a user status change into a localized outcome message. Generic API errors are
 * forwarded first. An Error key in the reply becomes a failure with a localized message. Its
 * absence becomes a success carrying a confirmation chosen from the status string given at
 * construction.
 */
package app.portal.parse2;

import api.response.ApiResponseParser;
import api.response.BaseTask;

import app.contacts.AppException;
import app.res.ResourceIdsD;
import app.util2.StringUtilsKt;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

/**
 *
 * for user status activate, deactivate, reactivate
 *
 */
public final class UserStatusParser extends BaseTask {


  /**
   *
   * Should handle an "Error" entry, e.g. "exceeded the maximum user limit"
   *
   */

  private String userStatus;
  private ResultCallbacks.ObjectCallback callback;

  public UserStatusParser(String userStatus, String response, ResultCallbacks.ObjectCallback callback) {
    super(response);
    Intrinsics.checkNotNullParameter(userStatus, "userStatus");
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.userStatus = userStatus;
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

      JSONObject object = new JSONObject(getResponse());
      if(object.has("Error")) {
        // The match ignores case (third argument true), so any Error text containing that phrase
        // maps to the user limit message. All other Error text maps to the generic request-failed
        // message.
        String error_msg = object.optString("Error");
        // user limit exceeded
        if(StringsKt.contains(error_msg, "exceeded the maximum user limit", true))
          callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.max_user_limit_exceeded)));
        else
          callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.request_failed)));

      } else {

        // reactivate and deactivate pick their own messages; any other userStatus, activate or an
        // unknown value, reports user_activated.
        callback.onSuccess(StringUtilsKt.getString2(
                Intrinsics.areEqual(userStatus, "reactivate") ? ResourceIdsD.user_reactivated :
                        Intrinsics.areEqual(userStatus, "deactivate") ? ResourceIdsD.user_deactivated :
                                ResourceIdsD.user_activated));

      } // else

    } catch (JSONException e) {
      callback.onFailure(new AppException(3));
    }
  } // parse()
}
