package com.zoho.apptics.core.jwt

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The bearer token of one device: who it was issued for, when, and with which privileges. A record
 * starts without privilege; hasPrivilege only tells the caller's intent, the privilege itself is
 * set after construction.
 */
@Entity
class AppticsJwtInfo(
    @PrimaryKey var deviceId: String,
    var userId: String,
    var timestamp: Long,
    hasPrivilege: Boolean
) {
    var anonDeviceId: String = ""

    var isAnonymous: Boolean = false

    var userIds: MutableList<String> = mutableListOf()

    var token: String = ""

    var lastRefreshTime: Long = 0

    var privileges: MutableList<String> = mutableListOf()

    /** The privileges as one comma-separated value, "" for none. */
    var privilege: String
        get() = privileges.joinToString(",")
        set(value) {
            privileges = value.split(",").filter { it.isNotEmpty() }.toMutableList()
        }

    fun hasPrivilege(): Boolean = privileges.isNotEmpty()
}
