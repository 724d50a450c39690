/*
 * Hides a view after a collapse animation ends: for a collapse only, it puts the layout height
 * back to the stored value and sets the view GONE.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HeightCollapseListener(
    private val expand: Boolean,
    private val view: View,
    private val height: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!expand) {
            view.layoutParams.height = height
            view.visibility = View.GONE
        }
    }
}
