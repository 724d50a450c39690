/*
 * A Room entity that holds one device record. The constructor fields are the details collected on
 * the device, and the mutable fields are the ids and flags filled in after registration with the
 * server. Several properties are stored under column names that differ from their Kotlin names.
 * toRequestJson builds the JSON that AppticsDeviceManagerImpl encrypts and sends when it registers
 * the device.
 */
package com.zoho.apptics.core.device

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.json.JSONObject

/**
 * The device as the SDK registers it with the server (one row a registration), with the ids the
 * server gave back.
 */
@Entity
class AppticsDeviceInfo(
    val uuid: String,
    val model: String,
    val deviceType: String,
    val appVersionName: String,
    val appVersionCode: String,
    val serviceProvider: String,
    val timeZone: String,
    val ram: String,
    val rom: String,
    val osVersion: String,
    val screenWidth: String,
    val screenHeight: String,
    @ColumnInfo(name = "appticsAppVersionId") val appVersionId: String,
    @ColumnInfo(name = "appticsAppReleaseVersionId") val appReleaseVersionId: String,
    @ColumnInfo(name = "appticsPlatformId") val appPlatformId: String,
    @ColumnInfo(name = "appticsFrameworkId") val appFrameworkId: String,
    @ColumnInfo(name = "appticsAaid") val aaid: String,
    @ColumnInfo(name = "appticsApid") val apid: String,
    @ColumnInfo(name = "appticsMapId") val appMapId: String,
    @ColumnInfo(name = "appticsRsaKey") val appRsaKey: String
) {
    /**
     * With autoGenerate, Room treats 0 as unset and assigns the next id on insert. The inserted
     * object itself keeps 0, so the row has to be read back to learn its id.
     */
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0

    /**
     * These three flags are stored as isDirty, isAnonDirty and isValid, so any SQL written against
     * this table must use those column names.
     */
    @ColumnInfo(name = "isDirty")
    var isTracked: Boolean = false

    @ColumnInfo(name = "isAnonDirty")
    var isEnabled: Boolean = false

    /**
     * AppticsDeviceManagerImpl sets this to true only after a successful registration.
     */
    @ColumnInfo(name = "isValid")
    var isRegistered: Boolean = false

    /**
     * These server-assigned ids stay at 0 until a registration response provides them.
     */
    var deviceTypeId: Long = 0
    var timeZoneId: Long = 0
    var modelId: Long = 0
    /**
     * Stays empty until the server returns a device id. AppticsDeviceManagerImpl treats a
     * non-empty value as already registered.
     */
    var deviceId: String = ""
    var anonymousId: String = ""
    var osVersionId: Long = 0

    /**
     * Stored as flagTime and set to the current time in milliseconds when registration succeeds.
     */
    @ColumnInfo(name = "flagTime")
    var lastUpdated: Long = 0

    /**
     * Stored in the column "os". AppticsDeviceManagerImpl fills it with getPlatform() when it
     * builds a new device.
     */
    @ColumnInfo(name = "os")
    var platformName: String = ""

    /** The device's details as the server's requests carry them. */
    fun toRequestJson(): JSONObject? = JSONObject().apply {
        // The keys are lowercase, and the object is never null despite the return type. rowId, the
        // flags, the numeric server ids, lastUpdated and appRsaKey are not included.
        put("uuid", uuid)
        put("model", model)
        put("devicetype", deviceType)
        put("appversionname", appVersionName)
        put("appversioncode", appVersionCode)
        put("serviceprovider", serviceProvider)
        put("timezone", timeZone)
        put("ram", ram)
        put("rom", rom)
        put("osversion", osVersion)
        put("screenwidth", screenWidth)
        put("screenheight", screenHeight)
        put("appversionid", appVersionId)
        put("appreleaseversionid", appReleaseVersionId)
        put("platformid", appPlatformId)
        put("frameworkid", appFrameworkId)
        put("aaid", aaid)
        put("apid", apid)
        put("mapid", appMapId)
        // Both ids are empty strings in the request until a registration has filled them.
        put("deviceid", deviceId)
        put("anondeviceid", anonymousId)
        put("os", platformName)
    }
}
