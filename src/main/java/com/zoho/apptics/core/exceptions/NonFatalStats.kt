package com.zoho.apptics.core.exceptions

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored non-fatal exception of a device and user (-1 for none), as CrashStats is for a crash.
 */
@Entity
class NonFatalStats(
    val deviceRowId: Int,
    val userRowId: Int,
    var sessionStartTime: Long
) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0

    var nonFatalJson: String = ""

    var syncFailedCounter: Int = 0
}
