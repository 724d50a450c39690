package com.zoho.apptics.core.user;

import com.zoho.apptics.core.network.AppticsResponse;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending user registry. Each Object-returning method delivers its result through the
 * Continuation or returns a suspension marker.
 */
public interface AppticsUserManager {
    /** Adds the user as the current one, with its org when orgId is not blank. */
    Object addUser(String userId, String orgId, Continuation<? super Unit> continuation);

    Object getUserWithRowId(int rowId, Continuation<? super AppticsUserInfo> continuation);

    Object getUserWithId(String userId, Continuation<? super AppticsUserInfo> continuation);

    Object getUserWithAppticsId(String appticsUserId, Continuation<? super AppticsUserInfo> continuation);

    Object getCurrentUser(Continuation<? super AppticsUserInfo> continuation);

    /** Registers the user of that row with the server when needed. */
    Object syncUserWithRetry(int rowId, Continuation<? super AppticsResponse> continuation);

    Object markUserIdAsObtainedFromOldSDK(String userId, Continuation<? super Unit> continuation);

    /** The user is no longer the current one. */
    Object removeUser(String userId, Continuation<? super Unit> continuation);

    void init();

    /**
     * The current user's row id, -1 for none. Held as an AtomicInteger so it can be read and
     * changed from several threads without locking.
     */
    AtomicInteger getPendingUserCount();
}
