package com.zoho.apptics.core.exceptions

import org.json.JSONObject

/**
 * Stores an "application not responding" record and sends it.
 */
interface ANRManager {
    fun recordANR(anrStatsJSONObject: JSONObject, time: Long)
}
