/*
 * Builds a fresh in-memory Room database for each test and closes it afterwards; main-thread
 * queries are allowed because the DAO's suspend calls run through runBlocking on the test thread.
 * The test inserts one non-fatal row for session 500, fails its sync twice, and calls
 * deleteSyncFailedAbove(1) after each failure: the row survives a count of 1 and is gone at a
 * count of 2.
 */
package com.zoho.apptics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.zoho.apptics.core.exceptions.NonFatalDao;
import com.zoho.apptics.core.exceptions.NonFatalStats;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppticsDBTest {
    private AppticsDB db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppticsDB.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    // A non-fatal whose upload failed is kept for retry until it failed more than the limit.
    @Test
    public void nonFatalRetryKeepsRowsUpToTheLimit() throws Exception {
        NonFatalDao dao = db.getNonFatalDao();
        // The constructor takes 1, -1 and session id 500; the same 1 and -1 are passed to
        // getNextStats at the end.
        NonFatalStats stats = new NonFatalStats(1, -1, 500L);
        stats.setNonFatalJson("{}");
        // insert returns the new row id as a Long, which is narrowed to int for the id list the
        // DAO methods take.
        int rowId = ((Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.insert(stats, c))).intValue();
        List<Integer> rows = Arrays.asList(rowId);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.incrementSyncFailedCounter(rows, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.deleteSyncFailedAbove(1, c));
        // After one failure the count is 1, which is not above the limit of 1, so session 500
        // still lists the row.
        assertEquals(rows, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getRowIdsBySessionId(500L, c)));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.incrementSyncFailedCounter(rows, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.deleteSyncFailedAbove(1, c));
        // After the second failure the count is 2, which is above 1, so the row is deleted and
        // getNextStats finds nothing.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getNextStats(1, -1, 0, c)));
    }
}
