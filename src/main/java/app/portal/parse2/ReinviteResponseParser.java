/*
 * Interprets the reply to a user re-invite or add request. A generic API error found by
 * ApiResponseParser is forwarded first. Otherwise the JSON object is checked for a series of
 * marker keys, and the first key present decides the outcome and its localized message. Only
 * newly_added_user_list counts as success, and its payload is a message string rather than user
 * data.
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

public final class ReinviteResponseParser extends BaseTask {

  private  String portalId;
  private  ResultCallbacks.ObjectCallback callback;

  public ReinviteResponseParser(String portalId, String response, ResultCallbacks.ObjectCallback callback) {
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
      // Checked before the JSONObject is built, so an error body reaches the caller as the helper
      // reports it instead of being matched against the keys below.
      AppException error = ApiResponseParser.parseApiError(getResponse());
      if (error != null) {
        callback.onFailure(error);
        return;
      }

      JSONObject object = new JSONObject(getResponse());

      // Order matters: a reply holding both reinvited_users and newly_added_user_list is reported
      // as the reinvited failure, because the first matching branch wins.
      if(object.has("reinvited_users")) {
        callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.user_activated)));
      } else if(object.has("newly_added_user_list")) {
        callback.onSuccess(StringUtilsKt.getString2(ResourceIdsD.user_added_to_organisation));
      } else if(object.has("already_user_in_the_portal")) {
        callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.user_already_in_organisation)));
      } else if(object.has("exists_another_datacenter")) {
        callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.user_in_another_datacenter)));
      } else if(object.has("reactived_user_count_exceed")) {
        callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.user_count_exceeded)));
      } else if(object.has("user_count_exceed")) {
        // Reached only when reactived_user_count_exceed is absent; both limit keys give the same
        // message.
        callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.user_count_exceeded)));
      } else if(object.has("reactived_user_list")) {
        callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.user_reactivated)));
      } else {
        // Any object with none of the known keys, an empty object included, falls through to the
        // generic request-failed message.
        callback.onFailure(new AppException(100).setErrorMessage(StringUtilsKt.getString2(ResourceIdsD.request_failed)));
      }
    } catch (JSONException e) {
      callback.onFailure(new AppException(3).setErrorMessage(e.getMessage()));
    }
  } // parse()
}
