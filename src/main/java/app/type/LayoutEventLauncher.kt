/*
 * Sends tracking GET requests for org-level or layout-level events on a new coroutine. It builds
 * URLs with the inherited builders and ignores any response.
 */
package app.type

import app.net.PortalUtilsKt.hasValidCurrentPortal
import com.android.volley.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object LayoutEventLauncher: PortalTrackingUrlBuilder() {

    @JvmStatic
    fun launchEvent(event: Typed) {
        // Each call makes its own scope on the inherited dispatcher, so the request runs detached
        // from the caller.
        CoroutineScope(dispatcher).launch {
            submitLayout(buildOrgTrackingUrl(event))
        }
    }

    @JvmStatic
    fun launchLayoutEvent(layoutId: String, event: Typed) {
        CoroutineScope(dispatcher).launch {
            val url = buildLayoutTrackingUrl(event, layoutId)
            submitLayout(url)
        }
    }

    private suspend fun submitLayout(url: String) {
        // The success and error handlers are empty, so responses and failures are both discarded.
        volleyProcessor.processRequest(Request.Method.GET, url, { }, { }, hasValidCurrentPortal(), false)
    }
}
