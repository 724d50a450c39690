/*
 * Builds a list of Role objects, each bound to the given portal id, from a JSON array of role
 * entries and passes it to the callback. An empty array fails with code 9. Any JSON problem fails
 * with code 3, without a message.
 */
package app.portal.parse2;

import api.response.BaseTask;

import app.contacts.AppException;
import portal.model.Role;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoleListParser extends BaseTask {


  /* Parses an array of roles:
   *
   * [{
   * "role_name":java.lang.String,
   * "role_id":java.lang.String,
   * "created_by":java.lang.String,
   * "created_time":java.lang.String
   * }]
   */


  private  ResultCallbacks.ObjectCallback callback;
  private  String portalId;


  public RoleListParser(String mPortal, String response, ResultCallbacks.ObjectCallback callback) {
    super(response);
    Intrinsics.checkNotNullParameter(mPortal, "mPortal");
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.portalId = mPortal;
    this.callback = callback;
  }

  @Override
  public void parse() {

    List<Role> roles = new ArrayList<Role>();

    String response = getResponse();

    try {

      JSONArray json = new JSONArray(response);
      int len = json.length();
      for (int i=0; i < len; i++){
        JSONObject role = json.getJSONObject(i);
        String roleName = role.optString("role_name");
        String roleId = role.optString("role_id");
        // role_name and role_id fall back to empty strings, but created_by and created_time use
        // getString. An entry lacking either throws, and the whole list then fails with code 3
        // instead of that entry being skipped.
        String createdBy = role.getString("created_by");
        String createdOn = role.getString("created_time");
        // The Role constructor takes the id before the name.
        Role newRole = new Role(portalId, roleId, roleName, createdBy, createdOn);
        roles.add(newRole);
      }

      if(roles.size() > 0){
        callback.onSuccess(roles);
      } else {
        callback.onFailure(new AppException(9));
      }

    } catch (JSONException e) {
      callback.onFailure(new AppException(3));
    } // catch
  } // parse()
}
