package com.zoho.apptics.core.exceptions

/**
 * Storage access for NonFatalStats rows, as CrashDao is for crashes.
 */
interface NonFatalDao {
    suspend fun insert(stats: NonFatalStats): Long

    suspend fun getCount(): Int

    /** The distinct device and user row pairs that have rows. */
    suspend fun getExceptionGroups(): List<ExceptionGroups>

    /** At most one row of that device and user whose row id is above the given one. */
    suspend fun getNextStats(deviceRowId: Int, userRowId: Int, rowId: Int): NonFatalStats?

    /** Row ids of the rows of that session, oldest first. */
    suspend fun getRowIdsBySessionId(sessionStartTime: Long): List<Int>

    suspend fun incrementSyncFailedCounter(rowIds: List<Int>)

    suspend fun deleteByRowIds(rowIds: List<Int>)

    /** Deletes the rows whose sync failed more than that many times. */
    suspend fun deleteSyncFailedAbove(syncFailedCounter: Int)

    /** Deletes the rows of sessions started before that time. */
    suspend fun deleteOlderThan(sessionStartTime: Long)
}
