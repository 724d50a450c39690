/*
 * Suspend-style loader of one page of timeline data for a portal and id, returning an ApiResult.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;

public interface TimelineSource {
    Object loadTimeline(String portalId, String id, int page, Continuation<? super app.contacts.ApiResult<form.field.LayoutProfilePermission>> continuation);
}
