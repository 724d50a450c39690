/*
 * Builds an animator set and reads the display height in pixels once, at construction. The context
 * must be an Activity, because the constructor casts it to reach the window manager. The companion
 * holds an enabled flag that every instance shares, read and written through static accessors.
 */
package app.res

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View

class FrondOverlay(
  private val context: Context,
  frondLayer: View,
  private val viewDisabler: View
) {
  /**
   * The animator responsible for the animation.
   */
  private val animator: AnimatorSet = AnimatorSet()

  private val screenHeight2: Int

  init {
    val metrics = DisplayMetrics()
    val windowManager = (context as Activity).windowManager
    windowManager.defaultDisplay.getMetrics(metrics)
    screenHeight2 = metrics.heightPixels
  }

  fun release() {
  }

  companion object {

    private var enabled2 = false

    @JvmStatic
    fun isEnabledShared(): Boolean {
      return enabled2
    }

    @JvmStatic
    fun setEnabledShared(value: Boolean) {
      enabled2 = value
    }
  }
}
