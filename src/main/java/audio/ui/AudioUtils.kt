/*
 * Small UI helpers: a delayed call on the main thread, dp-to-pixel conversion, duration
 * formatting, and enabled or disabled styling for views.
 */
package audio.ui

import android.content.res.Resources
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Waits 2000 ms on the main dispatcher before running block. The Job is not returned, so the
 * caller cannot cancel it.
 */
fun runAfterDelay(block: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        delay(2000)
        block()
    }
}

/**
 * Adding 0.5f rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

// Formats a duration given in milliseconds as "mm:ss".
fun formatDuration(duration: String): String = "%02d:%02d".format(
    TimeUnit.MILLISECONDS.toMinutes(duration.toLong()) % TimeUnit.HOURS.toMinutes(1),
    (TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) % TimeUnit.HOURS.toSeconds(1)) - 60 * (TimeUnit.MILLISECONDS.toMinutes(
        duration.toLong()
    ) % TimeUnit.HOURS.toMinutes(1))
)

fun View.disable() {
    this.isEnabled = false
    this.alpha = 0.5f  // visually indicate disablement
}

fun View.enable() {
    this.isEnabled = true
    this.alpha = 1f  // visually indicate enablement
}
