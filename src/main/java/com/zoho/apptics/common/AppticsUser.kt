package com.zoho.apptics.common

import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Class to manage user of the app and maintain its details such as user id and organization id.
 */

object AppticsUser {

    fun getCurrentUser(): String? {
        // Blocks the calling thread until the lookup finishes. Returns null when no current user
        // is stored.
        return runBlocking {
            AppticsCoreGraph.INSTANCE.appticsUserManager.getCurrentUser()?.userId
        }
    }

    /**
     * Removes the association of the given user with the device.
     * @param userId userId which that is stored in the device which is to be removed.
     */
    fun removeUser(userId: String) {
        // Fire-and-forget on the IO dispatcher: this returns before the change is stored, and the
        // job is not kept, so it cannot be cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.INSTANCE.appticsUserManager.removeUser(userId)
        }
    }

    /**
     * Associates the given user with the device.
     * @param userId userId of user which is to be associated with the device.
     */
    fun setUser(userId: String) {
        // Returns before the user is stored, so an immediate getCurrentUser may not see it.
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.INSTANCE.appticsUserManager.addUser(userId, null)
        }
    }

    private suspend fun removeCurrentUser() {
        coroutineScope {
            // getCurrentUser blocks this coroutine's thread.
            getCurrentUser()?.let {
                removeUser(it)
            }
        }
    }

    private suspend fun isUserPresent(userId: String): Boolean {
        return coroutineScope {
            AppticsCoreGraph.INSTANCE.appticsUserManager.getUserWithId(userId) != null
        }
    }

    private suspend fun setUserWithOrgId(userId: String, orgId: String) {
        coroutineScope {
            AppticsCoreGraph.INSTANCE.appticsUserManager.addUser(userId, orgId)
        }
    }
}
