/*
 * Records each uncaught crash as exception JSON on the default dispatcher, skipping React Native
 * JavaScript exceptions, then asks the tracker to schedule a stats sync for stored crashes.
 */
package com.zoho.apptics.crash

import android.content.Context
import com.zoho.apptics.core.exceptions.AppticsCrashCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppticsCrashListener(private val context: Context): AppticsCrashCallback {
    override suspend fun onAppCrash(thread: Thread, e: Throwable) {
        withContext(Dispatchers.Default){
            try {
                try {
                    // If the React Native class is absent, the lookup throws and the crash is
                    // recorded as usual; a JavaScript exception returns without recording or
                    // retrying.
                    if(Class.forName("com.facebook.react.common.JavascriptException").isInstance(e)) return@withContext
                }catch (ex: ClassNotFoundException){
                    // React Native is not present
                }
                // A failure here ends the coroutine, so the retry below runs only after a
                // successful record.
                AppticsCrashTracker.exceptionController.recordException(StackTrace.INSTANCE.buildThrowableJson(e, null), false, AppticsCrashTracker.getCrashCaptureActive(), AppticsCrashGraph.INSTANCE.isForeground())
            } catch (ex: Exception){
                // SDK shouldn't cause the app to crash
                return@withContext
            }
            try {
                AppticsCrashTracker.retryStoredCrash()
            } catch (e: Exception){
                // Ignore
            }
        }
    }
}
