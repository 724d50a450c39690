/*
 * Declares suspending storage operations for queued engagement stats rows: counting, inserting,
 * reading by row id, and deleting by id, failure count or age. Each method returns Object because
 * the result or the suspension marker passes through the Continuation.
 */
package com.zoho.apptics.core.engage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EngagementDao {
    Object getCount(Continuation<? super Integer> continuation);

    Object insertStats(EngagementStats stats, Continuation<? super Unit> continuation);

    Object getStatsBeforeRowId(int rowId, Continuation<? super EngagementStats> continuation);

    Object deleteByRowId(int rowId, Continuation<? super Unit> continuation);


    Object deleteFailedStats(int syncFailedCounter, Continuation<? super Unit> continuation);


    Object deleteStatsOlderThan(long cutoffTime, Continuation<? super Unit> continuation);

    Object getLatestStats(Continuation<? super EngagementStats> continuation);

    Object incrementSyncFailedCounter(int rowId, Continuation<? super Unit> continuation);
}
