package com.zoho.apptics.core.exceptions;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method takes a continuation typed by its result and returns Object; getNextStats
 * resolves to null once no row with a larger rowId remains.
 */
public interface ANRDao {
    Object incrementSyncFailedCounter(List<Integer> rowIds, Continuation<? super Unit> continuation);

    Object getNextStats(int deviceRowId, int userRowId, int rowId, Continuation<? super ANRStats> continuation);

    Object getGroups(Continuation<? super List<ANRGroups>> continuation);

    Object deleteBySyncFailedCounter(int syncFailedCounter, Continuation<? super Unit> continuation);

    public abstract Object insertStats(ANRStats stats, Continuation<? super Long> continuation);

    Object deleteByRowIds(List<Integer> rowIdList, Continuation<? super Unit> continuation);

    Object deleteOlderSessions(long sessionStartTime, Continuation<? super Unit> continuation);
}
