package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

/**
 * Returns the crash row count, not a Boolean; non-fatal rows are never counted.
 */
internal suspend fun AppticsDB.isExceptionDataAvailable(): Int = crashDao.getCount()
