/*
 * Defines the engagement manager contract: tracking and enriching engagements, plus suspending
 * sync, fetch and flush operations. DefaultImpls supplies the default value for syncEngagements'
 * fetchAll argument.
 */
package com.zoho.apptics.core.engage;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

public interface EngagementManager {
    void reset();

    void trackEngagement(AppticsEngagement engagement);

    JSONObject enrichJson(JSONObject engagement);

    Object syncEngagements(boolean fetchAll, Continuation continuation);

    Object fetchPendingEngagements(Continuation continuation);

    Object flushEngagements(Continuation<? super Boolean> continuation);

    final class DefaultImpls {
        /**
         * When bit 0 of mask is set, the caller omitted fetchAll and it becomes false. A non-null
         * last argument marks a super call, which is unsupported and throws.
         */
        public static Object syncEngagements(EngagementManager engagementManager, boolean fetchAll, Continuation continuation, int mask, Object object) {
            if(object != null){
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: syncEngagements");
            }
            if((mask & 1) != 0){
                fetchAll = false;
            }
            return engagementManager.syncEngagements(fetchAll, continuation);
        }
    }
}
