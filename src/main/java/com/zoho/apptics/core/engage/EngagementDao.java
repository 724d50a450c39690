package com.zoho.apptics.core.engage;

import kotlin.coroutines.Continuation;

/**
 * Each method is a suspending call whose result arrives through the Continuation.
 */
public interface EngagementDao {
    Object getCount(Continuation continuation);

    Object insertStats(EngagementStats stats, Continuation continuation);

    Object getStatsBeforeRowId(int rowId, Continuation continuation);

    Object deleteByRowId(int rowId, Continuation continuation);


    /**
     * Removes rows whose syncFailedCounter is at least the given threshold.
     */
    Object deleteFailedStats(int syncFailedCounter, Continuation continuation);


    /**
     * Rows with sessionStartTime 0 are never removed by age.
     */
    Object deleteStatsOlderThan(long cutoffTime, Continuation continuation);

    Object getLatestStats(Continuation continuation);

    Object incrementSyncFailedCounter(int rowId, Continuation continuation);
}
