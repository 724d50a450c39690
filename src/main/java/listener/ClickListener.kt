package listener

import android.view.View
import app.job.Transition

/**
 * Told when the button of a transition is tapped.
 */
fun interface ClickListener {
    fun onTransitionClick(view: View, transition: Transition)
}
