/*
 * Picks users from a full user list using three id lists carried in a Triple: user ids, team ids
 * and role ids. Both public methods run the same three passes into one result list. The first pass
 * adds users named by id, in id-list order. The second adds users in any listed team, and the
 * third adds users holding any listed role; these two skip any user whose userId is already in the
 * result. combineUserLists works on plain values, and filterUsers works on ApiResult wrappers.
 */
package app.layout.request;

import app.contacts.ApiResult;
import app.contacts.ApiResultKt;
import app.contacts.AppException;

import portal.model.Role;
import portal.model.Team;
import portal.model.User;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class UserFilters {

    /**
     * Error handler passed to fold in filterUsers: the error is dropped after its non-null check,
     * and only Unit is returned.
     */
    private static final Unit ignoreError(AppException appException) {
        Intrinsics.checkNotNullParameter(appException, "it");
        return Unit.INSTANCE;
    }

    /**
     * Result order comes from the passes, not from list. Example: users a (team t1), b (role r1)
     * and c (team t1) with the triple ([b], [t1], [r1]) give [b] after the first pass and [b, a,
     * c] after the team pass. The role pass then skips b because it is already present.
     */
    public static final List<User> combineUserLists(List<User> list, Triple<List<String>, List<String>, List<String>> triple) {
        Intrinsics.checkNotNullParameter(list, "totalUserList");
        Intrinsics.checkNotNullParameter(triple, "tripleUserTeamRole");
        ArrayList arrayList = new ArrayList();
        Object obj = null;
        // This pass has no duplicate check, so an id listed twice adds its user twice; an id with
        // no match adds nothing.
        for (String str : triple.getFirst()) {
            Iterator<User> it2 = list.iterator();
            while (true) {
                if (it2.hasNext()) {
                    Object next = it2.next();
                    if (Intrinsics.areEqual(str, ((User) next).getUserId())) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            User user = (User) obj;
            if (user != null) {
                arrayList.add(user);
            }
            // obj keeps its last value when the next id finds no match, so without this reset that
            // id would add the previous user again.
            obj = null;
        }

        // Each hit here scans the whole result by userId, so the cost grows with users × team ids
        // × teams × result size.
        for (User user2 : list) {
            for (String str2 : triple.getSecond()) {
                List<Team> teams = user2.getTeams();
                if (!teams.isEmpty()) {
                    for (Team team : teams) {
                        if (Intrinsics.areEqual(team.getId(), str2)) {
                            obj = null;
                            Iterator it3 = arrayList.iterator();
                            while (it3.hasNext()) {
                                Object next = it3.next();
                                if (Intrinsics.areEqual(((User) next).getUserId(), user2.getUserId())) {
                                    obj = next;
                                    break;
                                }
                            }
                            if (obj == null) {
                                arrayList.add(user2);
                            }
                            // This break leaves only the team loop; the next listed team id is
                            // still checked for the same user, and the duplicate scan blocks a
                            // second add.
                            break;
                        }
                    }
                }
            }
        }

        // Same as the team pass, but matches the listed ids against each user's role ids.
        for (User user3 : list) {
            for (String str3 : triple.getThird()) {
                List<Role> roles = user3.getRoles();
                if (!roles.isEmpty()) {
                    for (Role role : roles) {
                        if (Intrinsics.areEqual(role.getRoleId(), str3)) {
                            obj = null;
                            Iterator it5 = arrayList.iterator();
                            while (it5.hasNext()) {
                                Object next = it5.next();
                                if (Intrinsics.areEqual(((User) next).getUserId(), user3.getUserId())) {
                                    obj = next;
                                    break;
                                }
                            }
                            if (obj == null) {
                                arrayList.add(user3);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // When the first user of list has an empty userId, it is inserted at index 0 whether or
        // not any pass has already added it.
        if ((!list.isEmpty()) && Intrinsics.areEqual(list.get(0).getUserId(), "")) {
            arrayList.add(0, list.get(0));
        }
        return arrayList;
    }

    /**
     * A failed id triple is returned unchanged, and a successful run that selects nobody becomes
     * Failure(AppException(8)). Unlike combineUserLists, this method puts no empty-id user at the
     * front.
     */
    public static final ApiResult<List<User>> filterUsers(ApiResult<List<User>> apiResult, ApiResult<Triple<List<String>, List<String>, List<String>>> apiResult2) {
        Intrinsics.checkNotNullParameter(apiResult, "UserList");
        Intrinsics.checkNotNullParameter(apiResult2, "tripleUserTeamRole");
        ArrayList arrayList = new ArrayList();
        // fold gets an empty list as its fallback and ignoreError as its error handler; the passes
        // below iterate whatever list it returns.
        List<User> list = (List<User>) ApiResultKt.fold(apiResult, CollectionsKt.emptyList(), given0 -> ignoreError((AppException) given0));
        if (apiResult2 instanceof ApiResult.Success) {
            Triple triple = (Triple) ((ApiResult.Success) apiResult2).getData();
            Object obj = null;
            for (String str : (List<String>) triple.getFirst()) {
                Iterator<User> it2 = list.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        Object next = it2.next();
                        if (Intrinsics.areEqual(str, ((User) next).getUserId())) {
                            obj = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                User user = (User) obj;
                if (user != null) {
                    arrayList.add(user);
                }
                obj = null;
            }
            Object obj2 = null;

            for (User user2 : list) {
                for (String str2 : (List<String>) triple.getSecond()) {
                    List<Team> teams = user2.getTeams();
                    if (!teams.isEmpty()) {
                        for (Team team : teams) {
                            if (Intrinsics.areEqual(team.getId(), str2)) {
                                // obj2 and obj3 are cleared before each scan, so a hit left over
                                // from an earlier user cannot block an add.
                                obj2 = null;
                                Iterator it3 = arrayList.iterator();
                                while (it3.hasNext()) {
                                    Object next = it3.next();
                                    if (Intrinsics.areEqual(((User) next).getUserId(), user2.getUserId())) {
                                        obj2 = next;
                                        break;
                                    }
                                }
                                if (obj2 == null) {
                                    arrayList.add(user2);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            Object obj3 = null;

            for (User user3 : list) {
                for (String str3 : (List<String>) triple.getThird()) {
                    List<Role> roles = user3.getRoles();
                    if (!roles.isEmpty()) {
                        for (Role role : roles) {
                            if (Intrinsics.areEqual(role.getRoleId(), str3)) {
                                obj3 = null;
                                Iterator it5 = arrayList.iterator();
                                while (it5.hasNext()) {
                                    Object next = it5.next();
                                    if (Intrinsics.areEqual(((User) next).getUserId(), user3.getUserId())) {
                                        obj3 = next;
                                        break;
                                    }
                                }
                                if (obj3 == null) {
                                    arrayList.add(user3);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // An empty result, including one from an empty user list, is reported as a failure
            // rather than as an empty success.
            return arrayList.isEmpty() ? new ApiResult.Failure(new AppException(8)) : new ApiResult.Success(arrayList);
        } else if (apiResult2 instanceof ApiResult.Failure) {
            // The Failure is returned as is and keeps its error, only retyped to the user-list
            // result.
            return (ApiResult) apiResult2;
        } else {
            // Only Success and Failure are handled; any other ApiResult subtype reaches this
            // throw.
            throw new NoWhenBranchMatchedException();
        }
    }
}
