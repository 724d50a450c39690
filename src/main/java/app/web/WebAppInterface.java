/*
 * Exposes @JavascriptInterface methods to page script in a WebView and passes each call to the
 * listener given at construction. attachmentAdded, doTransitionCalled, requestCalled and
 * retrieveData catch listener exceptions so the script call returns normally. getEntityProperties,
 * getValue and setEntityProperties let listener exceptions propagate. dateFormat and timeFormat
 * return fixed strings without consulting the listener.
 */
package app.web;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class WebAppInterface {
    public static final Companion companion = new Companion(null);
    private final WebAppInterfaceListener listener;

    /**
     * The listener is fixed for the lifetime of the bridge and must not be null.
     */
    public WebAppInterface(WebAppInterfaceListener webAppInterfaceListener) {
        Intrinsics.checkNotNullParameter(webAppInterfaceListener, "webAppInterfaceListener");
        this.listener = webAppInterfaceListener;
    }

    @JavascriptInterface
    public final void attachmentAdded(String jobId, String extensionData) {
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(extensionData, "extensionData");
        // Script calls arrive on the thread WebView uses for JavaScript, not necessarily the UI
        // thread, so the listener must handle that itself.
        try {
            this.listener.onAttachmentAdded(jobId, extensionData);
        } catch (Exception unused) {
        }
    }

    @JavascriptInterface
    public final String dateFormat() {
        // Returns this constant literal, not a format pattern, to the page.
        return "dateFormat";
    }

    @JavascriptInterface
    public final void doTransitionCalled(String jobId, String transitionId) {
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(transitionId, "transitionId");
        try {
            this.listener.onTransitionCalled(jobId, transitionId);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @JavascriptInterface
    public final void getEntityProperties(String key, boolean refresh) {
        Intrinsics.checkNotNullParameter(key, "key");
        // No try here: a listener failure propagates back into the JavaScript call.
        this.listener.requestEntityProperties(key, refresh);
    }

    @JavascriptInterface
    public final String getValue(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The listener's result is returned to the page as the script-side value.
        return this.listener.getValue(key);
    }

    @JavascriptInterface
    public final void requestCalled(String appId, String connectionLinkName, String requestObject, boolean needsConfirm, String authorizeLevel) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(connectionLinkName, "connectionLinkName");
        Intrinsics.checkNotNullParameter(requestObject, "requestObject");
        Intrinsics.checkNotNullParameter(authorizeLevel, "authorizeLevel");
        try {
            // onRequestCalled declares JSONException; it is caught here together with any runtime
            // exception.
            this.listener.onRequestCalled(appId, connectionLinkName, requestObject, needsConfirm, authorizeLevel);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @JavascriptInterface
    public final void retrieveData(String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            this.listener.onRetrieveData(response);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @JavascriptInterface
    public final void setEntityProperties(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.listener.setEntityProperty(key, value);
    }

    @JavascriptInterface
    public final String timeFormat() {
        return "timeFormat";
    }

    /**
     * Callbacks that carry out the page's requests. Each method corresponds to one bridge method
     * above.
     */
    public interface WebAppInterfaceListener {
        String getValue(String key);

        void onAttachmentAdded(String jobId, String extensionData);

        void onRequestCalled(String appId, String connectionLinkName, String requestObject, boolean needsConfirm, String authorizeLevel) throws JSONException;

        void onRetrieveData(String response);

        void onTransitionCalled(String jobId, String transitionId);

        void requestEntityProperties(String key, boolean refresh);

        void setEntityProperty(String key, String value);
    }

    /**
     * Holds no members; exists only as the class's static companion instance.
     */
    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
