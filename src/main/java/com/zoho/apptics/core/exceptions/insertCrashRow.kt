package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

/**
 * Narrows the DAO's insert result to an Int with toInt().
 */
internal suspend fun AppticsDB.insertCrashRow(stats: CrashStats): Int {
    return crashDao.insertCrash(stats).toInt()
}
