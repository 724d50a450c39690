/*
 * Share operations on a layout, declared as compiled Kotlin suspend functions: each takes a
 * Continuation and returns Object. Note that the parameter order differs between methods.
 * updateUserShare takes targetId, value and then the type, while updateTeamShare takes targetId,
 * the type and then value.
 */
package app.layout.repository;

import app.contacts.Action;
import app.contacts.ApiResult;
import java.util.List;
import kotlin.Triple;
import members.LayoutMember;
import kotlin.coroutines.Continuation;

public interface ShareRepository {
    Object updateUserShare(String portalId, String layoutId, String targetId, String value, ShareTargetType shareTargetType, Continuation<? super ApiResult<?>> continuation);

    Object updateTeamShare(String portalId, String layoutId, String targetId, ShareTargetType shareTargetType, String value, Continuation<? super ApiResult<?>> continuation);

    Object updateRoleShare(String portalId, String layoutId, ShareTargetType shareTargetType, String targetId, String roleId, String value, Continuation<? super ApiResult<?>> continuation);

    Object addShareEntries(String portalId, String layoutId, Action requestType, Continuation<? super ApiResult<Triple<List<String>, List<String>, List<String>>>> continuation);

    Object removeShareEntries(String portalId, String layoutId, Action requestType, Continuation<? super ApiResult<List<LayoutMember>>> continuation);

    Object deleteShare(String portalId, String layoutId, Continuation<? super ApiResult<?>> continuation);
}
