package com.zoho.apptics.core.exceptions;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Crash counterpart of ANRDao over CrashStats. It adds getCount, and its getGroups yields
 * ExceptionGroups instead of ANRGroups.
 */
public interface CrashDao {
    Object incrementSyncFailedCounter(List<Integer> rowIds, Continuation continuation);

    Object getCount(Continuation continuation);

    Object deleteOlderSessions(long sessionStartTime, Continuation continuation);

    Object deleteBySyncFailedCounter(int syncFailedCounter, Continuation continuation);

    Object getNextCrash(int deviceRowId, int userRowId, int rowId, Continuation continuation);

    Object deleteByRowIds(List<Integer> list, Continuation continuation);

    Object insertCrash(CrashStats crashStats, Continuation continuation);

    Object getGroups(Continuation continuation);
}
