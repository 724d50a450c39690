/*
 * Parses a JSON array of profile entries into Profile objects bound to the given portal id and
 * passes the list to the callback's success path. An empty array fails with code 9, and any JSON
 * error fails with code 3 with no message attached.
 */
package app.portal.parse2;

import api.response.BaseTask;

import app.contacts.AppException;
import portal.model.Profile;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PortalListParser extends BaseTask {

  private  ResultCallbacks.ObjectCallback callback;
  private  String portalId;

  public PortalListParser(String mPortal, String response, ResultCallbacks.ObjectCallback callback) {
    super(response);
    Intrinsics.checkNotNullParameter(mPortal, "mPortal");
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.portalId = mPortal;
    this.callback = callback;
  }

  @Override
  public void parse() {
    List<Profile> croList = new ArrayList<>();
    String response = getResponse();

    try {
      JSONArray json = new JSONArray(response);
      int len = json.length();
      for (int i=0; i < len; i++) {
        JSONObject user = json.getJSONObject(i);
        String profileName = user.optString("profile_name");
        String profileId = user.optString("profile_id");
        // profile_name and profile_id fall back to empty strings, but display_name is required:
        // getString throws JSONException, so one entry without it fails the whole response with
        // code 3.
        String displayName = user.getString("display_name");
        Profile cro = new Profile(portalId, profileId, profileName, displayName);
        croList.add(cro);
      }

      if(croList.size() > 0){
        callback.onSuccess(croList);
      } else {
        callback.onFailure(new AppException(9));
      } // else
    } catch (JSONException e) {
      callback.onFailure(new AppException(3));
    } // catch
  } // parse()
}
