package util

import android.content.Context
import android.view.View

/**
 * A transparent view that takes every tap; laid over a section, it keeps the views below from
 * being used while a request runs.
 */
fun createLoadingOverlay(context: Context): View = View(context).apply {
    isClickable = true
    isFocusable = true
}
