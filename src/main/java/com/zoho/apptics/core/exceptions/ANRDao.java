package com.zoho.apptics.core.exceptions;

import java.util.List;

import app.coroutine.context.e_2;

/**
 * Every method takes a continuation and returns Object; getNextStats resolves to null once no row
 * with a larger rowId remains.
 */
public interface ANRDao {
    Object incrementSyncFailedCounter(List<Integer> rowIds, e_2 continuation);

    Object getNextStats(int deviceRowId, int userRowId, int rowId, e_2 continuation);

    Object getGroups(e_2 continuation);

    Object deleteBySyncFailedCounter(int syncFailedCounter, e_2 continuation);

    public abstract Object insertStats(ANRStats stats, e_2 continuation);

    Object deleteByRowIds(List<Integer> rowIdList, e_2 continuation);

    Object deleteOlderSessions(long sessionStartTime, e_2 continuation);
}
