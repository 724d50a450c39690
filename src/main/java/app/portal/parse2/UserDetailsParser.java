/*
 * Builds one User from a user details reply, combining scalar fields with the user's teams and
 * roles. Every object is tagged with the portal id and user id supplied at construction; the user
 * id is not read from the reply. A generic API error is forwarded before parsing. Any exception
 * during parsing, not only a JSON error, ends in failure code 3 with no message.
 */
package app.portal.parse2;

import api.response.ApiResponseParser;
import api.response.BaseTask;
import api.response.JsonUtils;

import app.contacts.AppException;
import portal.model.Role;
import portal.model.Team;
import portal.model.User;
import app.util2.HtmlUtils;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserDetailsParser extends BaseTask {
  /**
   * Parses the details of a single user:
   *	    {
   *				"display_name": java.lang.String,
   *				"email_id": java.lang.String,
   *				"confirmed_status": 0,
   *				"user_status": 0,
   */

  private  String portalId;
  private  String userId;
  private  ResultCallbacks.ObjectCallback callback;

  public UserDetailsParser(String portalId, String userId, String response, ResultCallbacks.ObjectCallback callback) {
    super(response);
    Intrinsics.checkNotNullParameter(portalId, "portalId");
    Intrinsics.checkNotNullParameter(userId, "userId");
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.portalId = portalId;
    this.userId = userId;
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

      String str = getResponse();
      JSONObject object = new JSONObject(str);

      String displayName = object.optString("display_name");
      String emailId = object.optString("email_id");

      // Numeric codes become flags: user_type 5 marks a lite user and confirmed_status 1 marks a
      // confirmed account. Missing values read as 0 and so as false.
      boolean isLite = object.optInt("user_type") == 5;
      boolean isConfirmed = object.optInt("confirmed_status") == 1;
      int userStatus = object.optInt("user_status");
      String reportingTo = JsonUtils.optStringOrNull(object, "reporting_to");

      String cro_id = object.optString("profile_id");
      String cro = object.optString("profile_display_name");
      String jobTitle = object.optString("phone_number");
      String accountUserId = object.optString("accounts_userid");

      // Both arrays must be present: optJSONArray returns null for a missing key, the length()
      // calls below would then throw, and the broad catch turns that into code 3.
      JSONArray teamDetails = object.optJSONArray("team_details");
      JSONArray user_role_map = object.optJSONArray("role_user_map");

      String profileName = object.optString("profile_name");
      // is_admin defaults to 0, and only the value 1 becomes true in the User.
      int is_admin = object.optInt("is_admin", 0);

      List<Team> userTeams = new ArrayList<>();
      List<Role> userRoles = new ArrayList<>();

      int count = teamDetails.length();
      for (int i = 0; i < count; ++i) {
        JSONObject groupJSON = teamDetails.optJSONObject(i);

        userTeams.add(new Team(
                portalId,
                groupJSON.optString("group_id"),
                groupJSON.optString("group_name"),
                groupJSON.optString("email_alias")));
      }

      String role_name;
      JSONObject role_details;
      JSONObject jsonObject_userRole;
      int LEN = user_role_map.length();
      int j = 0;

      while (j < LEN) {
        jsonObject_userRole = user_role_map.getJSONObject(j);
        // Each map entry must hold a role_details object. There is no skip for a missing one here,
        // so the whole parse fails with code 3.
        role_details = jsonObject_userRole.optJSONObject("role_details");
        role_name = role_details.optString("role_name");


        Role role = new Role(
                portalId,
                role_details.optString("role_id"),
                role_name,
                role_details.optString("created_by"),
                role_details.optString("created_time"));

        userRoles.add(role);

        ++j;
      } // while

      // display_name is passed through HtmlUtils.fromHtml and converted to a String, and the
      // status argument is the constant IDLE for every user parsed here.
      User userDetail = new User(
              portalId,
              this.userId,
              HtmlUtils.fromHtml(displayName).toString(),
              emailId,
              isConfirmed,
              cro_id,
              cro,
              jobTitle,
              reportingTo,
              accountUserId,
              userTeams,
              userStatus,
              "IDLE",
              userRoles,
              profileName,
              is_admin == 1,
              isLite);

      callback.onSuccess(userDetail);

    } catch (Exception e) {
      callback.onFailure(new AppException(3));
    } // catch
  } // parse()
}
