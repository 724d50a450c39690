/*
 * Builds short toasts from the custom_toast layout, putting the text into its toast_message view.
 * Each build-and-show goes through a main-looper handler, so callers need not be on the UI thread.
 * Variants differ mainly in placement: 24 dp above the bottom, a caller-given bottom offset, or a
 * point converted from screen coordinates. showToast uses the given context, and the rest use the
 * application instance.
 */
@file:JvmName("ToastUtilsKt")

package app.util2

import app.util2.StringUtilsKt.getString2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import app.res.R
import com.zoho.zohoflow.base.BaseApplication

/**
 * BaseApplication.getInstance()!! throws if no instance exists yet.
 */
fun showToastRes(@StringRes resId: Int) {
    showToast(BaseApplication.getInstance()!!, getString2(resId))
}

/**
 * dp goes to setGravity unchanged as the bottom offset, with no conversion here.
 */
fun showToastResAt(@StringRes resId: Int, dp: Int) {
    handler.post { showResToastAt(resId, dp) }
}

fun showToast(context: Context, message: String) {
    handler.post {
        val toast = Toast(context)
        val view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
        val txtMessage = view.findViewById<TextView>(R.id.toast_message)!!
        txtMessage.text = message
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.BOTTOM, 0, dpToPx(24))
        toast.show()
    }
}

fun showAppToast(message: String) {
    showToast(BaseApplication.getInstance(), message)
}

fun showToastAt(message: String, y: Int) {
    handler.post { showBottomToast(message, y) }
}

// x is measured from the left edge of the screen, y from its top; the toast is placed relative to the bottom center
fun showPositionedToast(message: String, x: Int, y: Int) {
    // Screen size is read on the calling thread, before posting. Example on a 1080x1920 screen
    // where dpToPx(30) is 90 and dpToPx(60) is 180: x 700, y 1500 gives posX 700 - 540 + 90 = 250
    // and posY 1920 - 1500 + 180 = 600.
    val displayWidth = getScreenSize().x / 2
    val posX = x - displayWidth + dpToPx(30)
    val posY = getScreenSize().y - y + dpToPx(60)
    // The toast is built and shown on the main thread.
    handler.post {
        val mToast = Toast(BaseApplication.getInstance())
        val layoutInflater =
            LayoutInflater.from(BaseApplication.getInstance())
        val view = layoutInflater.inflate(R.layout.custom_toast, null)
        val txtMessage = view.findViewById<TextView>(R.id.toast_message)!!
        txtMessage.text = message
        mToast.view = view
        mToast.duration = Toast.LENGTH_SHORT
        mToast.setGravity(Gravity.BOTTOM, posX, posY)
        displayToast(mToast)
    }
}

private fun showBottomToast(msg: String?, y: Int) {
    val toast = Toast(BaseApplication.getInstance())
    val layoutInflater =
        LayoutInflater.from(BaseApplication.getInstance())
    val view = layoutInflater.inflate(R.layout.custom_toast, null)
    val txtMessage = view.findViewById<TextView>(R.id.toast_message)!!
    txtMessage.text = msg
    toast.view = view
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.BOTTOM, 0, y)
    toast.show()
}

private fun displayToast(toast: Toast) {
    toast.show()
}

private fun showResToastAt(@StringRes resId: Int, dp: Int) {
    val toast = Toast(BaseApplication.getInstance())
    val layoutInflater =
        LayoutInflater.from(BaseApplication.getInstance())
    val view = layoutInflater.inflate(R.layout.custom_toast, null)
    val txtMessage = view.findViewById<TextView>(R.id.toast_message)!!
    txtMessage.text = getString2(resId)
    toast.view = view
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.BOTTOM, 0, dp)
    toast.show()
}

/**
 * Bound to the main looper when the file class initialises, so every posted toast runs on the UI
 * thread in posting order.
 */
private val handler = Handler(Looper.getMainLooper())
