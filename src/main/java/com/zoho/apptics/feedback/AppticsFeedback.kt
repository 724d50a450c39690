package com.zoho.apptics.feedback

import android.app.Activity
import android.content.Intent
import com.zoho.apptics.core.AppticsModule

/**
 * The in-app feedback module that Apptics loads by name. Its screen is the app's feedback screen,
 * opened by name so the module does not depend on it.
 */
object AppticsFeedback : AppticsModule() {

    override fun getModule(): Modules = Modules.IN_APP_FEEDBACK

    override fun onInitialize() {}

    override fun getAppListener(): Nothing? = null

    override fun getActivityListener(): Nothing? = null

    override fun getFragmentListener(): Nothing? = null

    /**
     * Opens the feedback screen; source tells where it was opened from ("2": the rating prompt).
     */
    fun openFeedback(activity: Activity, source: String) {
        activity.startActivity(
            Intent().setClassName(activity, "com.zoho.vtouch.feedback.FeedbackActivity").putExtra("source", source)
        )
    }
}
