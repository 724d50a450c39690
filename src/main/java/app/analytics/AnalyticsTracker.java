/*
 * Funnels the app's analytics into Apptics. Events go to AppticsEvents.addEvent with a name and
 * group taken from an EventProtocol and an optional property map, and exceptions go to
 * AppticsNonFatals, optionally with a JSONObject of properties. The other analytics classes in
 * this package route through the static trackEvent and through trackEventWithProperties on
 * INSTANCE. The instance methods below wrap fixed push-notification and migration events, so
 * callers reach them through INSTANCE.
 */
package app.analytics;

import collection.ParamMap;
import com.zoho.apptics.analytics.AppticsEvents;
import com.zoho.apptics.analytics.EventProtocol;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.apptics.crash.AppticsNonFatals;

import java.util.HashMap;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsTracker {

    @NotNull
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    /**
     * Passes null as the property map, so the event carries only its name and group.
     */
    public static final void trackEvent(@NotNull EventProtocol event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        AppticsEvents.INSTANCE.addEvent(event.getName(), event.getGroup(), null);
    }

    /**
     * The map is handed on as given, so callers choose the keys; the other classes in this package
     * fill it with String values only.
     */
    public final void trackEventWithProperties(@NotNull EventProtocol event, @NotNull HashMap props) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(props, "props");
        AppticsEvents.INSTANCE.addEvent(event.getName(), event.getGroup(), props);
    }

    public static final void logNonFatal(@NotNull Exception exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        AppticsNonFatals.INSTANCE.recordNonFatal(exception);
    }

    /**
     * Any Throwable raised inside the try, including the checked JSONException that JSONObject.put
     * declares, is rethrown unchanged through sneakyThrow, so this method needs no throws clause.
     */
    public static final void logNonFatalWithMethod(@NotNull Exception exception, @NotNull String className, @NotNull String methodName) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(methodName, "methodName");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ClassName", className);
            jsonObject.put("MethodName", methodName);
            AppticsNonFatals.INSTANCE.recordNonFatalWithProperties(exception, jsonObject);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler that
            // control ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies every key of the ParamMap with its value into the JSONObject. An empty map still
     * records the exception, with an empty property object.
     */
    public static final void logNonFatalWithProperties(@NotNull Exception exception, @NotNull ParamMap properties) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(properties, "properties");
        JSONObject jsonObject = new JSONObject();
        for (String next : (Set<String>) properties.keySet()) {
            jsonObject.put(next, properties.get(next));
        }
        AppticsNonFatals.INSTANCE.recordNonFatalWithProperties(exception, jsonObject);
    }

    /**
     * Behaves like logNonFatal; the only difference is that a null argument is reported under the
     * name "e".
     */
    public static final void logException(@NotNull Exception exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "e");
        AppticsNonFatals.INSTANCE.recordNonFatal(exception);
    }

    /**
     * The push-notification and migration wrappers are instance methods, so they are called on
     * INSTANCE and each sends one fixed event with no properties.
     */
    public final void fcmTokenDeleteAfterScopeUpdateFailed() {
        trackEvent(ZAEvents.Push_Notification_Events.fcm_token_delete_after_scope_update_failed);
    }

    public final void fcmTokenDeletedAfterScopeUpdate() {
        trackEvent(ZAEvents.Push_Notification_Events.fcm_token_deleted_after_scope_update_successfully);
    }

    public final void fcmTokenFetchFailed() {
        trackEvent(ZAEvents.Push_Notification_Events.getting_FCM_token_failed);

    }

    public final void mproxyMigrated() {
        trackEvent(ZAEvents.Migration_Events.migrated_to_mproxy_two);
    }

    public final void scopeUpdateFailed() {
        trackEvent(ZAEvents.Migration_Events.scope_update_failed);

    }

    public final void scopeUpdateSuccessful() {
        trackEvent(ZAEvents.Migration_Events.scope_update_successful);

    }

    /**
     * Versions are sent as strings, for example a move from 3 to 4 gives old_version "3" and
     * new_version "4".
     */
    public final void userDbMigrated(int oldVersion, int newVersion) {
        HashMap props = new HashMap();
        props.put("old_version", String.valueOf(oldVersion));
        props.put("new_version", String.valueOf(newVersion));
        trackEventWithProperties(ZAEvents.Migration_Events.user_db_migrated_successfully, props);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates without being
        // wrapped.
        throw (T) thrown;
    }
}
