/*
 * Declares the CrashStats storage operations in continuation-passing form: each method takes a
 * Continuation typed by its result and returns Object. Rows are inserted, counted, grouped by
 * device and user pair, walked by rowId, and deleted by id, retry counter or session age.
 */
package com.zoho.apptics.core.exceptions;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CrashDao {
    Object incrementSyncFailedCounter(List<Integer> rowIds, Continuation<? super Unit> continuation);

    Object getCount(Continuation<? super Integer> continuation);

    Object deleteOlderSessions(long sessionStartTime, Continuation<? super Unit> continuation);

    Object deleteBySyncFailedCounter(int syncFailedCounter, Continuation<? super Unit> continuation);

    Object getNextCrash(int deviceRowId, int userRowId, int rowId, Continuation<? super CrashStats> continuation);

    Object deleteByRowIds(List<Integer> list, Continuation<? super Unit> continuation);

    Object insertCrash(CrashStats crashStats, Continuation<? super Long> continuation);

    Object getGroups(Continuation<? super List<ExceptionGroups>> continuation);
}
