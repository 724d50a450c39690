/*
 * Stores the given user info through the database's user DAO and returns insertUser's Long result
 * unchanged.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.user.AppticsUserInfo

internal suspend fun migrateUserInfo(database: AppticsDB, userInfo: AppticsUserInfo): Long {
    return database.getUserDao().insertUser(userInfo)
}
