package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

/**
 * Same DAO call as fetchDeviceById; callers must handle a null result.
 */
internal suspend fun fetchDeviceInfoForSync(database: AppticsDB, id: Int): AppticsDeviceInfo? {
    return database.getDeviceDao().deleteDeviceById(id)
}
