/*
 * Records a tap on a promoted app. trackClick builds a JSON record from the app's tag, the click
 * action, the module's session start time and the current time. It wraps that record in an
 * anonymous cross-promotion engagement and hands it to the engagement manager.
 */
package com.zoho.zanalytics

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import com.zoho.apptics.core.getCurrentTime
import org.json.JSONObject

/** The cross-promotion screen's stats: each tap on a promoted app is a cross-promotion engagement. */
object AppticsTracker {

    fun trackClick(tag: String) {
        val json = JSONObject().put("appid", tag).put("action", "click")
            .put("sessionstarttime", AppticsModule.companion.startTime).put("triggeredtime", getCurrentTime())
        AppticsCoreGraph.INSTANCE.engagementManager.trackEngagement(object : AppticsEngagement {
            override fun type() = AppticsEngagementType.CROSS_PROMO

            // The size is the length of the JSON text in characters, computed again from json on
            // each call.
            override fun size() = json.toString().length

            override fun toJson() = json
        })
    }
}
