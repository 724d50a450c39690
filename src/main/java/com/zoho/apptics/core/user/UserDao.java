/*
 * Data access contract for AppticsUserInfo rows: insert, lookups by row id, user id, server user
 * id or current flag, full update, and clearing the current flag, each in Kotlin coroutine style.
 */
package com.zoho.apptics.core.user;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UserDao {

    Object insertUser(AppticsUserInfo appticsUserInfo, Continuation<? super Long> continuation);

    Object getCurrentUser(Continuation<? super AppticsUserInfo> continuation);

    Object getUserByRowId(int rowId, Continuation<? super AppticsUserInfo> continuation);

    Object getUserByUserId(String userId, Continuation<? super AppticsUserInfo> continuation);

    Object getUserByAppticsUserId(
            String appticsUserId,
            Continuation<? super AppticsUserInfo> continuation
    );

    Object updateUser(AppticsUserInfo appticsUserInfo, Continuation<? super Unit> continuation);

    /**
     * Unsets the current flag on all users but the given one.
     */
    Object clearCurrentUserExcept(String userId, Continuation<? super Unit> continuation);
}
