/*
 * Reports a caught exception twice: as a non-fatal to the crash reporter, and as an analytics
 * event that carries its message.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.apptics.crash.AppticsNonFatals;

import java.util.HashMap;

public abstract class ExceptionLogger {

    public static void logException(Exception e) {
        AppticsNonFatals.INSTANCE.recordNonFatal(e);
        var properties = new HashMap<String, String>();
        var message = e.getMessage();
        // A null message is sent as an empty string, so the property is always present.
        if (message == null) {
            message = "";
        }
        properties.put("Exception: ", message);
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.general_analytics.start_reading_logs_failed, properties);

    }

}
