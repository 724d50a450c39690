package app.feedback

import com.zoho.zohoflow.base.BaseApplication
import java.io.File

/**
 * The folder in the app's cache where the feedback screen keeps the files it sends.
 */
object FeedbackFiles {
    @JvmStatic
    fun getFeedbackFile(): File = File(BaseApplication.getInstance().cacheDir, "feedback")
}
