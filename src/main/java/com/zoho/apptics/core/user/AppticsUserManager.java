package com.zoho.apptics.core.user;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending user registry. Each Object-returning method delivers its result through the
 * Continuation or returns a suspension marker.
 */
public interface AppticsUserManager {
    Object addUser(
            String userId,
            String appVersionId,
            Continuation<? super Unit> continuation
    );

    Object getUserByRowId(int rowId,Continuation<? super AppticsUserInfo> continuation);

    Object getUserByUserId(String userId,Continuation<? super AppticsUserInfo> continuation);

    Object getUserByAppticsUserId(
            String appticsUserId,
            Continuation<? super AppticsUserInfo> continuation
    );

    Object getCurrentUser(Continuation<? super AppticsUserInfo> continuation);

    Object setCurrentUser(String userId, Continuation<? super Unit> continuation);

    void clearCurrentUser();

    Object deleteUser(
            String userId,
            Continuation<? super Unit> continuation
    );

    Object deleteUserByRowId(
            int rowId,
            Continuation<? super Unit> continuation
    );

    /**
     * Held as an AtomicInteger so it can be read and changed from several threads without locking.
     */
    AtomicInteger getPendingUserCount();

    /**
     * Entry point for addUser when optional arguments are left out. mask marks which ones were
     * omitted.
     */
    final class DefaultImpls {
        public static Object addUser(
                AppticsUserManager appticsUserManager,
                String userId,
                String appVersionId,
                Continuation<? super Unit> continuation,
                int mask, Object o) {
            // A non-null last argument is rejected, as the message states.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addUser");
            }
            // Bit 2 of the mask means appVersionId was not given
            if ((mask & 2) != 0) {
                appVersionId = null;
            }
            // appVersionId may therefore reach addUser as null.
            return appticsUserManager.addUser(userId, appVersionId, continuation);
        }
    }
}
