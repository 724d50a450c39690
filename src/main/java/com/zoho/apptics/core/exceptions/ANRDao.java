package com.zoho.apptics.core.exceptions;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every method takes a continuation and returns Object; getNextStats resolves to null once no row
 * with a larger rowId remains.
 */
public interface ANRDao {
    Object incrementSyncFailedCounter(List<Integer> rowIds, Continuation continuation);

    Object getNextStats(int deviceRowId, int userRowId, int rowId, Continuation continuation);

    Object getGroups(Continuation continuation);

    Object deleteBySyncFailedCounter(int syncFailedCounter, Continuation continuation);

    public abstract Object insertStats(ANRStats stats, Continuation continuation);

    Object deleteByRowIds(List<Integer> rowIdList, Continuation continuation);

    Object deleteOlderSessions(long sessionStartTime, Continuation continuation);
}
