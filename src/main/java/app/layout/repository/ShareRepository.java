package app.layout.repository;

import app.contacts.Action;
import kotlin.coroutines.Continuation;

/**
 * Each method takes a Continuation and returns Object, the calling form of a Kotlin suspend
 * function, so the returned Object may be the suspension marker instead of the result.
 */
public interface ShareRepository {
    Object updateUserShare(String portalId, String layoutId, String targetId, String value, ShareTargetType shareTargetType, Continuation continuation);

    Object updateTeamShare(String portalId, String layoutId, String targetId, ShareTargetType shareTargetType, String value, Continuation continuation);

    /**
     * Argument order differs among the three update methods; check positions when calling.
     */
    Object updateRoleShare(String portalId, String layoutId, ShareTargetType shareTargetType, String targetId, String roleId, String value, Continuation continuation);

    Object addShareEntries(String portalId, String layoutId, Action requestType, Continuation continuation);

    Object removeShareEntries(String portalId, String layoutId, Action requestType, Continuation continuation);

    Object deleteShare(String portalId, String layoutId, Continuation continuation);
}
