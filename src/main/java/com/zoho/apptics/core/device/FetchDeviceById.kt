package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

/**
 * Callers must handle a null result, since the return type allows it.
 */
internal suspend fun fetchDeviceById(database: AppticsDB, id: Int): AppticsDeviceInfo? {
    return database.getDeviceDao().deleteDeviceById(id)
}
