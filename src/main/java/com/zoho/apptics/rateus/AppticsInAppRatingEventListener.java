/*
 * Forwards each tracked analytics event to the in-app ratings module as an EventGroupInfo, built
 * with the group name first and then the event name, and logs the addition.
 */
package com.zoho.apptics.rateus;

import com.zoho.apptics.DebugLogger;
import com.zoho.apptics.analytics.AppticsEventListener;

public final class AppticsInAppRatingEventListener implements AppticsEventListener {
    @Override
    public void onEventAdded(String eventName, String groupName) {
        AppticsInAppRatings.INSTANCE.onEventTracked(new EventGroupInfo(groupName, eventName));
        DebugLogger.logDebug("AppticsRatings- The " + eventName + " has been added to the in-app rating listener.");
    }
}
