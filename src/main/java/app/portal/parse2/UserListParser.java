/*
 * Parses an array of user entries into User objects for one portal, each with its own team and
 * role lists, and reports the whole list through the callback. A missing team_details or
 * role_user_map gives an empty list, and a role entry without role_details is skipped. Lite users
 * get their profile label replaced. An empty array fails with code 9, and a JSON error fails with
 * code 3 without a message.
 */
package app.portal.parse2;

import api.response.BaseTask;
import api.response.JsonUtils;

import app.contacts.AppException;
import portal.model.Role;
import portal.model.Team;
import portal.model.User;
import app.util2.HtmlUtils;
import app.util2.LogUtils;
import app.util2.Preconditions;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListParser extends BaseTask {

  private  ResultCallbacks.ObjectCallback callback;
  private  String portalId;


  public UserListParser(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
    super(response);
    // Only the callback goes through a null check; portalId is copied as given into every Team,
    // Role and User.
    this.callback = (ResultCallbacks.ObjectCallback) Preconditions.requireNonNullWithMessage(callback, "callback is null");
    this.portalId = portalId;
  }

  /**
   * [{
   *      user_id, display_name, user_status, confirmed_status, phone_number,
   *      email_id, profile_id, profile_name, profile_display_name,
   *      accounts_userid, user_type, reporting_to, is_admin,
   *      role_user_map: [{ role_details: { role_name, role_id, created_by, created_time } }],
   *      team_details: [{ group_id, group_name, email_alias }]
   * }]
   */


  @Override
  public void parse() {
    List<User> users = new ArrayList<User>();

    try {

      JSONArray json = new JSONArray(getResponse());

      for (int i = 0; i < json.length(); i++) {
        JSONObject userJson = json.getJSONObject(i);
        String userId= userJson.optString("user_id");
        String userDisplayName = userJson.optString("display_name");
        boolean isLite = userJson.optInt("user_type") == 5;
        String emailId = userJson.optString("email_id");
        boolean isConfirmed = userJson.optInt("confirmed_status")==1;
        int userStatus = userJson.optInt("user_status");
        String reportingTo = JsonUtils.optStringOrNull(userJson, "reporting_to");
        String profileId = userJson.optString("profile_id");
        // profile_display_name is held in profileName and profile_name in profileDisplayName, and
        // the User constructor receives them in those positions.
        String profileName = userJson.optString("profile_display_name");
        String phoneNumber = userJson.optString("phone_number");
        String accountsUserId = userJson.optString("accounts_userid");
        int is_admin = userJson.optInt("is_admin", 0);

        JSONArray groupArray = userJson.optJSONArray("team_details");
        JSONArray user_role_map = userJson.optJSONArray("role_user_map");
        String profileDisplayName = userJson.optString("profile_name");

        List<Team> userTeams = new ArrayList<>();
        List<Role> userRoles = new ArrayList<>();

        // The null test in the loop condition makes a missing team_details array give an empty
        // team list.
        for (int j = 0; groupArray != null && j < groupArray.length(); j++) {
          JSONObject groupJSON = groupArray.optJSONObject(j);
          Team team = new Team(portalId,
                  groupJSON.optString("group_id"),
                  groupJSON.optString("group_name"),
                  groupJSON.optString("email_alias"));
          userTeams.add(team);
        }

        // A missing role_user_map counts as zero roles. j is advanced on both paths below; a
        // skipped entry that did not increment would loop forever.
        int LEN = user_role_map == null ? 0 : user_role_map.length();
        int j = 0;
        while (j < LEN) {
          JSONObject jsonObject_userRole = user_role_map.getJSONObject(j);
          JSONObject role_details = jsonObject_userRole.optJSONObject("role_details");
          // Entries lacking role_details are skipped, so a map of 3 entries with one such gap
          // yields 2 roles.
          if (role_details == null) {
            ++j;
            continue;
          }
          Role role = new Role(
                  portalId,
                  role_details.optString("role_id"),
                  role_details.optString("role_name"),
                  role_details.optString("created_by"),
                  role_details.optString("created_time"));
          userRoles.add(role);
          ++j;
        }

        // Lite users (user_type 5) get the fixed label Lite User in place of the profile_name
        // value.
        profileDisplayName = isLite ? "Lite User" : profileDisplayName;

        User user = new User(
                portalId,
                userId,
                HtmlUtils.fromHtml(userDisplayName).toString(),
                emailId,
                isConfirmed,
                profileId,
                profileName,
                phoneNumber,
                reportingTo,
                accountsUserId,
                userTeams,
                userStatus,
                "IDLE",
                userRoles,
                profileDisplayName,
                is_admin == 1,
                isLite);

        users.add(user);

      }


      LogUtils.logDebug("reached flow user parser");

      // Each array entry either adds a user or throws, so code 9 here means the array itself was
      // empty.
      if(users.size() > 0)
        callback.onSuccess(users);
      else
        callback.onFailure(new AppException(9));

    } catch (JSONException e) {
      callback.onFailure(new AppException(3));
    }

  } // parse()
}
