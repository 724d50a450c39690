package com.zoho.apptics.core.exceptions;

import java.util.List;

import app.coroutine.context.e_2;

/**
 * Crash counterpart of ANRDao over CrashStats. It adds getCount, and its getGroups yields
 * ExceptionGroups instead of ANRGroups.
 */
public interface CrashDao {
    Object incrementSyncFailedCounter(List<Integer> rowIds, e_2 continuation);

    Object getCount(e_2 continuation);

    Object deleteOlderSessions(long sessionStartTime, e_2 continuation);

    Object deleteBySyncFailedCounter(int syncFailedCounter, e_2 continuation);

    Object getNextCrash(int deviceRowId, int userRowId, int rowId, e_2 continuation);

    Object deleteByRowIds(List<Integer> list, e_2 continuation);

    Object insertCrash(CrashStats crashStats, e_2 continuation);

    Object getGroups(e_2 continuation);
}
