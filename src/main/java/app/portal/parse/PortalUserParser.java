/*
 * Parses a portal's JSON response into a pair of lists: profile summaries built from
 * usertypes_map, and layout members built from allValues. Each member is tagged with the layoutId
 * and portalId given at construction. A first pass over usertypes_map fills a lookup of user type
 * name by id, and the second pass uses it to attach a user type name to each member. Any failure,
 * and also a response with no members, comes back as ApiResult.Failure instead of an exception.
 */
package app.portal.parse;

import api.response.ResponseParser;

import app.contacts.ApiResult;
import app.contacts.AppException;
import members.LayoutMember;
import members.ProfileSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

// Parser for Portal user / team / role lists
public final class PortalUserParser extends ResponseParser {

    /**
     * Copied into each member built by parseBody; the constructor rejects null for both.
     */
    private final String portalId;
    private final String layoutId;

  public PortalUserParser(String response, String portalId, String layoutId) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        this.portalId = portalId;
        this.layoutId = layoutId;
    }

    @Override
    public Object parseBody(Continuation continuation) {
        try {
            String responseText = getResponseText();

            JSONObject responseJson = new JSONObject(responseText);
            // Either array may be absent; optJSONArray then gives null and the matching loop is
            // skipped.
            JSONArray roleUsersArray = responseJson.optJSONArray("allValues");
            JSONArray userTypesArray = responseJson.optJSONArray("usertypes_map");

            List<ProfileSummary> summaryList = new ArrayList<>();
            Map<String, String> nameById = new LinkedHashMap<>();
            List<LayoutMember> members = new ArrayList<LayoutMember>();

            if (userTypesArray != null) {
                int userTypeCount = userTypesArray.length();
                for (int userTypeIndex = 0; userTypeIndex < userTypeCount; userTypeIndex++) {
                    JSONObject userType = userTypesArray.optJSONObject(userTypeIndex);
                    // The variable names are crossed: memberId holds the name field and memberName
                    // the id field. So nameById maps id to name, and each ProfileSummary gets (id,
                    // name).
                    String memberId = userType.optString("name");
                    String memberName = userType.optString("id");
                    nameById.put(memberName, memberId);
                    Intrinsics.checkNotNull(memberName);
                    Intrinsics.checkNotNull(memberId);
                    summaryList.add(new ProfileSummary(memberName, memberId));
                }
            }
            if (roleUsersArray != null) {
                int roleUserCount = roleUsersArray.length();
                for (int index = 0; index < roleUserCount; index++) {
                    JSONObject itemUser = roleUsersArray.optJSONObject(index);

                    // entity_type picks the member kind: 0 gives a RoleItem, 1 a TeamItem and 2 a
                    // RoleMember, while any other value adds nothing. A missing field reads as 0
                    // and so gives a RoleItem.
                    int memberCount = itemUser.optInt("entity_type");
                    String memberId = itemUser.optString("email_id");
                    if (memberId == null) {
                        memberId = "";
                    }
                    // Here memberType holds the item's id, memberName its text and memberEmail its
                    // usertype_id, as the next lookup shows.
                    String memberType = itemUser.optString("id");
                    String memberName = itemUser.optString("text");
                    String memberEmail = itemUser.optString("usertype_id");
                    // User type name for this item, or empty when its usertype_id was not listed
                    // in usertypes_map.
                    String nameText = nameById.get(memberEmail);
                    if (nameText == null) {
                        nameText = "";
                    }
                    if (memberCount != 0) {
                        if (memberCount != 1) {
                            if (memberCount == 2) {
                                JSONObject rolesJson = responseJson.optJSONObject("roles");
                                JSONObject roleUsersJson;
                                JSONArray roleUserIds;

                                // Number of users listed in roles.roleUsers under this item's id,
                                // or 0 when any level is missing; for example roleUsers {"r5":
                                // ["u1","u2"]} gives 2 for id r5.
                                int roleMemberCount = (rolesJson == null || (roleUsersJson = rolesJson.optJSONObject("roleUsers")) == null || (roleUserIds = roleUsersJson.optJSONArray(memberType)) == null) ? 0 : roleUserIds.length();
                                Intrinsics.checkNotNull(memberEmail);
                                ProfileSummary summary = new ProfileSummary(memberEmail, nameText);
                                String currentLayoutId = this.layoutId;
                                String currentPortalId = this.portalId;
                                Intrinsics.checkNotNull(memberType);
                                Intrinsics.checkNotNull(memberName);
                                members.add(new LayoutMember.RoleMember(summary, currentLayoutId, currentPortalId, memberType, memberName, roleMemberCount, ""));
                            }
                        } else {
                            JSONObject teamsJson = responseJson.optJSONObject("teams");
                            JSONObject teamUsersJson;
                            JSONArray teamUserIds;

                            // Same count for teams, read through teams.teamVsUsers; a team whose
                            // id maps to three user ids gets teamMemberCount 3.
                            int teamMemberCount = (teamsJson == null || (teamUsersJson = teamsJson.optJSONObject("teamVsUsers")) == null || (teamUserIds = teamUsersJson.optJSONArray(memberType)) == null) ? 0 : teamUserIds.length();
                            Intrinsics.checkNotNull(memberEmail);
                            ProfileSummary summary = new ProfileSummary(memberEmail, nameText);
                            String currentLayoutId = this.layoutId;
                            String currentPortalId = this.portalId;
                            Intrinsics.checkNotNull(memberType);
                            Intrinsics.checkNotNull(memberName);
                            members.add(new LayoutMember.TeamItem(summary, currentLayoutId, currentPortalId, memberType, memberName, memberId, teamMemberCount));
                        }
                    } else {
                        Intrinsics.checkNotNull(memberEmail);
                        ProfileSummary summary = new ProfileSummary(memberEmail, nameText);
                        String currentLayoutId = this.layoutId;
                        String currentPortalId = this.portalId;
                        Intrinsics.checkNotNull(memberType);
                        Intrinsics.checkNotNull(memberName);
                        members.add(new LayoutMember.RoleItem(summary, currentLayoutId, currentPortalId, memberType, memberName, memberId, "", new ArrayList(), 0, false));
                    }
                }
            }
            // Success needs at least one member; user types parsed without any member still end in
            // failure.
            if (!members.isEmpty()) {
                Pair<List<ProfileSummary>, List<LayoutMember>> playload = new Pair<>(summaryList, members);
                return new ApiResult.Success(playload);
            }

            AppException appException = new AppException(9);
            return new ApiResult.Failure(appException);
        } catch (Exception exception) {
           AppException appException = new AppException(exception.getMessage());
            return new ApiResult.Failure(appException);
        }
    }
}
