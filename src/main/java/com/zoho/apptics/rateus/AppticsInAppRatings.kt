/*
 * Decides when to ask the user for an app rating, using rating criteria received as JSON and usage
 * counters persisted in shared preferences. onInitialize loads the cached config and saved
 * counters, then listens for newer configs; the listeners increment the event, screen and session
 * counters and ask findReadyCriteriaId whether any criteria is met. When one is met, showPopup
 * applies the display-frequency limits and then picks the Play Core review flow, a registered
 * callback, or the built-in dialog. criteriaMap and the three progress maps are shared state
 * guarded by lock2. resetProgress clears that state and must run before a changed config is
 * parsed, because parsing only adds entries.
 */
package com.zoho.apptics.rateus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.LongSparseArray
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getConnectionState
import com.zoho.apptics.core.getPowerState
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Singleton module, so every caller shares one criteriaMap, one set of counters and one
 * preferences file.
 */
internal object AppticsInAppRatings : AppticsModule() {
    override fun getModule(): Modules = Modules.IN_APP_RATING

    /**
     * Restores the cached state synchronously first, so counting can start before any network
     * config arrives; then it subscribes to config updates.
     */
    override fun onInitialize() {
        DebugLogger.logDebug("AppticsRatings: Ratings module onInit")
        if (isAnalyticsModuleAvailable()) {
            DebugLogger.logDebug("AppticsRatings: Adding events listner.")
            AppticsEvents.addListener(AppticsInAppRatingEventListener())
        }
        // A corrupt cached config or progress blob is only logged, and initialization continues
        // with whatever was parsed before the failure.
        runCatching {
            val criteria = readLastNetworkResponse()
            if (criteria.isNotEmpty()) {
                parseCriteriaConfig(JSONObject(criteria))
            }
            restoreProgress()
        }.onFailure {
            DebugLogger.logError("AppticsRatings: \n ${it.stackTraceToString()}")
        }
        // Collection runs on the main dispatcher in a scope that is never cancelled, so it lasts
        // as long as the process.
        CoroutineScope(Dispatchers.Main)
            .launch {
                DebugLogger.logDebug("AppticsRatings: Listening for Ratings configs.")
                statsFlow.collectLatest {
                    DebugLogger.logDebug("AppticsRatings: Configs from network received.")
                    DebugLogger.logDebug("AppticsRatings: ${it?.toString()}")
                    // A null emission means no config is available, and the current criteria stay
                    // as they are.
                    if (it == null) return@collectLatest
                    val configs = it.toString()
                    val localConfigs = readLastNetworkResponse()
                    // Configs are compared as serialized strings. An identical config leaves
                    // counters and show history untouched, but any textual difference resets them.
                    if (localConfigs != configs) {
                        DebugLogger.logDebug("AppticsRatings: Local configs not matching Network config.")
                        // Reset runs before parse because parseCriteriaConfig only puts entries
                        // into criteriaMap; without the clear, criteria removed on the server
                        // would stay active.
                        resetProgress()
                        preferences.edit().putString("lastNetworkResponse", configs).apply()
                        parseCriteriaConfig(it as JSONObject)
                    }
                }
            }
    }

    /**
     * Numeric codes for the user's choice in the popup; sendEngagementStats reports the value, not
     * the enum name.
     */
    enum class PopupAction(
        val value: Int,
    ) {
        RATE_IN_STORE_CLICKED(1),
        SEND_FEEDBACK_CLICKED(0),
        LATER_CLICKED(-1),
    }

    /**
     * Numeric codes for what raised the popup; sendEngagementStats reports the value.
     */
    enum class PopupSource(
        val value: Int,
    ) {
        STATIC(2),
        DYNAMIC(1),
    }

    /**
     * Holds the cached config ("lastNetworkResponse"), saved counters ("criteriaProgressed") and
     * show history ("timesShown", "lastShownDate", "isPopupCancelled").
     */
    private val preferences: SharedPreferences by lazy {
        getSharedPreferences("inAppRatingsSettings")
    }

    /**
     * Created lazily, on first use, because it needs the module context.
     */
    private val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(context)
    }

    /**
     * When true, and Play services are available, showPopup uses the Play Core review flow ahead
     * of the callbacks and the built-in dialog.
     */
    var inAppReviewEnabled = false

    /**
     * Criteria keyed by criteria id. findReadyCriteriaId walks it by index, in key order, and
     * returns the first criteria that is satisfied.
     */
    @JvmStatic
    private val criteriaMap = LongSparseArray<AndCriteria>()

    /**
     * Minimum whole days after a cancelled popup before showPopup will show another.
     */
    private var minDaysBetweenPopups = 10

    /**
     * Upper bound on "timesShown". Once it is reached, showPopup returns early until resetProgress
     * sets the count back to zero.
     */
    private var maxTimesShown = 3

    /**
     * Receives the current activity and the ready criteria id. It is used only when an activity is
     * available, and counts as one showing.
     */
    private var customUiCallback: ((Activity, Long) -> Unit)? = null

    /**
     * While true, the event and screen listeners still count hits but return before any popup
     * check.
     */
    @JvmStatic
    private var automaticPromptsDisabled = false

    /**
     * Hit counts per event, keyed by EventGroupInfo. Lookups rely on that type's equality, both
     * here and in eventsCriteria.
     */
    @JvmStatic
    private val eventsProgress = HashMap<EventGroupInfo, Int>()

    @JvmStatic
    private val screensProgress = HashMap<String, Int>()

    @JvmStatic
    private val sessionsProgress = HashMap<String, Int>()

    /**
     * Guards criteriaMap and the progress maps. showPopup runs while this lock is held, and the
     * nested synchronized in findReadyCriteriaId works because JVM monitors are reentrant.
     */
    private val lock2 = Any()

    /**
     * Checked in showPopup after customUiCallback; when the flag is set, the popup counts as shown
     * even if flutterCallback is null.
     */
    var hasFlutterCallback = false
    var flutterCallback: ((filter: Long) -> Unit)? = null

    /**
     * Event-based criteria receive counts only when this returns true, because onInitialize
     * registers the events listener only in that case.
     */
    fun isAnalyticsModuleAvailable(): Boolean = companion.getModuleId(Modules.ANALYTICS) != null

    fun isInAppFeedbackAvailable(): Boolean = companion.getModuleId(Modules.IN_APP_FEEDBACK) != null

    /**
     * True only when GoogleApiAvailability reports SUCCESS; outdated or disabled Play services
     * count as unavailable.
     */
    private fun isPlayServicesAvailable(context: Context): Boolean {
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(context)
        return result == ConnectionResult.SUCCESS
    }

    /**
     * Asynchronous: the review request completes later on a listener. Without a current activity
     * nothing is requested, and showPopup still returns as if the flow was shown.
     */
    private fun showPlayCorePopup() {
        val activity = getCurrentActivity()
        if (activity != null) {
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener {
                launchReviewFlow(activity, it)
            }
        }
    }

    /**
     * A failed request or a null ReviewInfo ends the flow silently, and no showing is recorded.
     */
    private fun launchReviewFlow(
        activity: Activity,
        task: Task<ReviewInfo>,
    ) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            if (reviewInfo != null) {
                val launchReview = reviewManager.launchReviewFlow(activity, reviewInfo)
                launchReview.addOnCompleteListener {
                    onReviewFlowFinished(it)
                }
            }
        }
    }

    /**
     * Success only means the flow finished; Play Core does not report whether the user saw or
     * rated anything.
     */
    private fun onReviewFlowFinished(task: Task<Void>) {
        if (task.isSuccessful) {
            DebugLogger.logDebug("AppticsRatings- The Play Core rating popup might be displayed.")
            // The showing is recorded and then marked cancelled, so the next check waits
            // minDaysBetweenPopups instead of stopping permanently.
            markPopupShown()
            markPopupCancelled()
        } else {
            task.exception?.printStackTrace()
            DebugLogger.logDebug(null, task.exception)
        }
    }

    /**
     * Builds the same store-listing view intent that openPlayStoreListing starts, and returns true
     * when some installed activity resolves it.
     */
    private fun isPlayStoreAvailable(context: Context): Boolean {
        val packageName = context.packageName
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * Returns the id of the first satisfied criteria, or 0L when none is satisfied, so callers
     * treat 0L as "not ready". Hit-based criteria need every count to reach its target;
     * score-based criteria compare a weighted sum with the goal score. Example: events {A: weight
     * 2}, screens {s: weight 3}, goal 10, with A hit 2 times and s hit 2 times gives 2*2 + 2*3 =
     * 10, which meets the goal and returns the id.
     */
    private fun findReadyCriteriaId(): Long {
        synchronized(lock2) {
            // When no counter has been recorded at all, the check is skipped and 0L is returned,
            // even for criteria with empty maps.
            if (sessionsProgress.isNotEmpty() || eventsProgress.isNotEmpty() || screensProgress.isNotEmpty()) {
                criteriaLoop@ for (i in 0 until criteriaMap.size()) {
                    // The score is summed per criteria and starts again at 0 for each one
                    var totalSum = 0
                    val id = criteriaMap.keyAt(i)
                    val criteria = criteriaMap.valueAt(i)
                    for (eventGroupInfo in criteria.eventsCriteria.keys) {
                        val eventCount = eventsProgress[eventGroupInfo] ?: 0
                        val target = criteria.eventsCriteria[eventGroupInfo] ?: 0
                        // In score-based criteria the map value is a weight multiplied by the hit
                        // count, and missing counts add 0; in hit-based criteria the same value is
                        // the required hit count.
                        if (criteria.isScoreBased) {
                            totalSum += eventCount * target
                            continue
                        }
                        // One unmet target rejects this criteria and moves on to the next; the
                        // remaining maps are not checked.
                        if (eventCount < target) {
                            DebugLogger.logDebug("AppticsRatings- The event hit count condition has not been fulfilled. Event Hit Count: $eventCount Hit Count target: $target")
                            continue@criteriaLoop
                        }
                    }
                    for ((screen, target) in criteria.screensCriteria) {
                        val screenCount = screensProgress[screen] ?: 0
                        if (criteria.isScoreBased) {
                            totalSum += screenCount * target
                            continue
                        }
                        if (screenCount < target) {
                            DebugLogger.logDebug("AppticsRatings- The screen hit count condition has not been fulfilled. Screen Hit Count: $screenCount Hit Count target: $target")
                            continue@criteriaLoop
                        }
                    }
                    for ((sessionDuration, target) in criteria.sessionCriteria) {
                        val sessionCount = sessionsProgress[sessionDuration] ?: 0
                        if (criteria.isScoreBased) {
                            totalSum += sessionCount * target
                            continue
                        }
                        if (sessionCount < target) {
                            DebugLogger.logDebug("AppticsRatings- The session hit count condition has not been fulfilled. Session Hit Count: $sessionCount Hit Count target: $target")
                            continue@criteriaLoop
                        }
                    }
                    // A score-based criteria is judged only on the total, and falling short skips
                    // it. Reaching this point for a hit-based criteria means all its targets were
                    // met.
                    if (criteria.isScoreBased && totalSum >= criteria.index) {
                        DebugLogger.logDebug("AppticsRatings- The score fulfills the criteria.")
                        return id
                    } else if (criteria.isScoreBased) {
                        continue@criteriaLoop
                    }
                    DebugLogger.logDebug("AppticsRatings- The hit count fulfills the criteria.")
                    return id
                }
            } else {
                DebugLogger.logDebug("AppticsRatings- The criteria were empty due to the empty value of sessions, events, and screens.")
            }
        }
        // Reached when no criteria matched or all counters were empty.
        return 0L
    }

    /**
     * Adds criteria from both arrays, and an existing id is overwritten. Any JSON error stops
     * parsing: entries added before the error stay, and later entries are dropped.
     */
    private fun parseCriteriaConfig(json: JSONObject) {
        synchronized(lock2) {
            try {
                // "criteria" is required; "scorebased" and "hitbased" are both optional arrays.
                val criteriaContainer = json.getJSONObject("criteria")
                val scoreBasedObject = criteriaContainer.optJSONArray("scorebased")
                val hitBasedObject = criteriaContainer.optJSONArray("hitbased")
                if (scoreBasedObject != null) {
                    for (i in 0 until scoreBasedObject.length()) {
                        val andCriteriaJson = scoreBasedObject.getJSONObject(i)
                        val criteriaId = andCriteriaJson.getLong("criteriaid")
                        // Score-based criteria store their goal in index, which
                        // findReadyCriteriaId compares with the weighted sum.
                        val andCriteria = AndCriteria(HashMap(), HashMap(), HashMap(), true)
                        andCriteria.index = andCriteriaJson.getInt("goalscore")
                        val appticsCriteria = parseAndCriteria(andCriteria, andCriteriaJson)
                        criteriaMap.put(criteriaId, appticsCriteria)
                    }
                }
                if (hitBasedObject != null) {
                    for (i in 0 until hitBasedObject.length()) {
                        val andCriteriaJson = hitBasedObject.getJSONObject(i)
                        val criteriaId = andCriteriaJson.getLong("criteriaid")
                        // Hit-based criteria leave index unset, because only the per-key targets
                        // are checked.
                        val andCriteria = AndCriteria(HashMap(), HashMap(), HashMap(), false)
                        val appticsCriteria = parseAndCriteria(andCriteria, andCriteriaJson)
                        criteriaMap.put(criteriaId, appticsCriteria)
                    }
                }
                DebugLogger.logDebug("AppticsRatings- Criteria Array: $criteriaMap")
            } catch (e: Exception) {
                DebugLogger.logDebug("AppticsRatings: \n ${e.stackTraceToString()}")
            }
        }
    }

    /**
     * Fills the given AndCriteria from one JSON entry and returns that same instance. A missing
     * "anchorpoint" object throws, but an empty one is allowed.
     */
    private fun parseAndCriteria(
        andCriteria: AndCriteria,
        jsonObject: JSONObject,
    ): AndCriteria {
        var appticsCriteria = andCriteria
        // A non-empty anchor sets isShown. With isShown set, the listeners show a popup only when
        // the tracked event or screen matches the anchor, not on every counted hit.
        val anchorpoint = jsonObject.getJSONObject("anchorpoint")
        if (anchorpoint.length() > 0) {
            appticsCriteria.isShown = true
            val eventConf = anchorpoint.optJSONObject("eventconf")
            if (eventConf != null) {
                val eventsArray = eventConf.getJSONArray("events")
                val group = eventConf.getString("group")
                val eventsLength = eventsArray.length()
                for (i in 0 until eventsLength) {
                    val eventConfj = eventsArray.getJSONObject(i)
                    // Anchor events are stored as group to event name. Several events in one group
                    // share one key, so each later name replaces the earlier one.
                    appticsCriteria.scoreMap[group] = eventConfj.getString("name")
                }
            }
            val screenConf = anchorpoint.optJSONObject("screenconf")
            if (screenConf != null) {
                val screensArray: JSONArray = screenConf.getJSONArray("screens")
                for (i in 0 until screensArray.length()) {
                    // Anchor screen names are lowercased, matching the lowercased names that
                    // onScreenTracked checks.
                    appticsCriteria.pendingEvents.add(
                        screensArray.getJSONObject(i).getString("name").lowercase(Locale.ROOT),
                    )
                }
            }
        } else {
            appticsCriteria.isShown = false
        }
        val screenConf = jsonObject.optJSONArray("screenconf")
        if (screenConf != null) {
            for (i in 0 until screenConf.length()) {
                val screensJ = screenConf.getJSONObject(i)
                val weightage = screensJ.getInt("weightage")
                val screensArray = screensJ.getJSONArray("screens")
                for (j in 0 until screensArray.length()) {
                    val screeObj = screensArray.getJSONObject(j)
                    val screeName = screeObj.getString("name")
                    // Screens are keyed in lowercase with the group's weightage. A screen listed
                    // in two groups keeps the weightage of the last group.
                    appticsCriteria.screensCriteria.put(screeName.lowercase(Locale.ROOT), weightage)
                }
            }
        }
        val eventConf = jsonObject.optJSONArray("eventconf")
        if (eventConf != null) {
            for (i in 0 until eventConf.length()) {
                val eventconfJ = eventConf.getJSONObject(i)
                val weightage = eventconfJ.getInt("weightage")
                val group = eventconfJ.getString("group")
                val eventsInd = eventconfJ.getJSONArray("events")
                for (j in 0 until eventsInd.length()) {
                    val eventsObj = eventsInd.getJSONObject(j)
                    val eventsName = eventsObj.getString("name")
                    // Each event is keyed by its group and name, and every event in one group gets
                    // that group's weightage.
                    appticsCriteria.eventsCriteria[EventGroupInfo(group, eventsName)] = weightage
                }
            }
        }
        // Only one session range per criteria is read.
        val session = jsonObject.optJSONObject("session")
        if (session != null) {
            val sessionDuration = session.getJSONObject("sessionduration")
            val sessionMinDuration = sessionDuration.getInt("min")
            val sessionMaxDuration = sessionDuration.optInt("max")
            val sessionTarget = "$sessionMinDuration - $sessionMaxDuration Sec"
            // The key must equal a bucket name from onSessionDurationTracked for the counter to
            // match. For example, min 11 and max 30 give "11 - 30 Sec", and min 181 with no max
            // gives "181+ Sec" (optInt returns 0 for a missing max).
            appticsCriteria.sessionCriteria[if (sessionMaxDuration != 0) sessionTarget else "$sessionMinDuration+ Sec"] = session.getInt("hitcount")
        }
        return appticsCriteria
    }

    /**
     * Checks run in this order: the show cap, the previous outcome, the day gap, then the display
     * route. Each route records its own showing; the Play Core route records it only after the
     * flow finishes.
     */
    private fun showPopup(criteriaId: Long) {
        val timesShown = preferences.getInt("timesShown", 0)
        // With the default of 3, a fourth showing is blocked until resetProgress sets "timesShown"
        // back to zero.
        if (timesShown >= maxTimesShown) {
            DebugLogger.logDebug("AppticsRatings- Popups are already displayed.")
            return
        }
        val date = preferences.getString("lastShownDate", "") ?: ""
        val isCancelled = preferences.getBoolean("isPopupCancelled", false)
        // A recorded showing that was not marked cancelled blocks every later popup. A cancelled
        // one only enforces the day gap.
        if (date.isNotEmpty()) {
            if (!isCancelled) {
                DebugLogger.logDebug("AppticsRatings- The user may have provided a rating or submitted feedback.")
                return
            } else {
                val formatter: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                // Formatting and then parsing today's date truncates it to midnight, so the
                // difference counts whole calendar days.
                val currentDate = formatter.parse(formatter.format(Date()))
                val lastShown = formatter.parse(date)
                lastShown?.also {
                    currentDate?.also {
                        val diff = currentDate.time - lastShown.time
                        // Example: if the popup was last shown seven days ago, diff / 86,400,000 =
                        // 7, which is below 10, so the method returns.
                        val days = (diff / (1000 * 60 * 60 * 24)).toInt()
                        if (days < minDaysBetweenPopups) {
                            DebugLogger.logDebug("AppticsRatings- The popup should not appear until a specified number of days have passed.")
                            return
                        }
                    }
                }
            }
        }

        // When the Play Core route is taken, the callbacks and the dialog are never tried.
        if (inAppReviewEnabled && isPlayServicesAvailable(context)) {
            showPlayCorePopup()
            DebugLogger.logDebug("AppticsRatings- The Play Core rating popup was displayed.")
            return
        }

        // Without a callback, the popup goes ahead only for apps installed by the Play Store
        // package or for debuggable builds. A registered custom callback bypasses the installer
        // check.
        if (installerPackage != "com.android.vending" && customUiCallback == null && !isAppDebuggable) {
            DebugLogger.logDebug("AppticsRatings- This application is not installed from the Play Store or custom UI Callback is null.")
            return
        }
        // With no current activity, the custom callback is skipped and the flutter callback or the
        // dialog is tried instead.
        if (customUiCallback != null) {
            val activity = getCurrentActivity()
            if (activity != null) {
                customUiCallback?.invoke(activity, criteriaId)
                DebugLogger.logDebug("AppticsRatings- Custom UI callback invoked.")
                markPopupShown()
                return
            }
        }
        // The callback gets only the criteria id; no activity is passed.
        if (hasFlutterCallback) {
            flutterCallback?.invoke(criteriaId)
            DebugLogger.logDebug("AppticsRatings- Flutter callback invoked.")
            markPopupShown()
            return
        }
        // Checked only for the built-in dialog, which needs somewhere to send the user for a
        // rating.
        if (!isPlayStoreAvailable(context)) {
            DebugLogger.logDebug("AppticsRatings- Play Store is not available on your device.")
            return
        }
        // Fragment transaction errors, such as committing after state save, are caught and only
        // logged.
        kotlin.runCatching {
            val appticsRatingsFragment = AppticsInAppRatingsDialog()
            val bundle = Bundle()
            bundle.putLong("criteriaid", criteriaId)
            bundle.putInt("theme", companion.trackingModeValue)
            appticsRatingsFragment.arguments = bundle
            val window = getCurrentActivity()
            // The dialog is shown only from an AppCompatActivity. With any other activity nothing
            // is shown and nothing is recorded.
            if (window is AppCompatActivity) {
                window
                    .supportFragmentManager
                    .beginTransaction()
                    .addToBackStack("appticsRateUs")
                    .add(appticsRatingsFragment, "appticsrateus")
                    .commit()
                markPopupShown()
            }
        }.onFailure {
            DebugLogger.logError("AppticsRatings: \n ${it.stackTraceToString()}")
        }
    }

    /**
     * The debuggable flag is read from ApplicationInfo.flags.
     */
    private val isAppDebuggable: Boolean
        get() = context.packageManager.getApplicationInfo(context.packageName, ApplicationInfo.FLAG_DEBUGGABLE).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * API 30 and above uses getInstallSourceInfo; older versions use getInstallerPackageName. Null
     * means no installer is recorded.
     */
    private val installerPackage: String?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }

    /**
     * Returns an empty string when nothing is cached, and callers treat that as "no config".
     */
    private fun readLastNetworkResponse(): String = preferences.getString("lastNetworkResponse", "") ?: ""

    /**
     * Reads the three progress arrays written by saveProgress; each one may be absent. Values are
     * put into the maps and not added to existing counts.
     */
    private fun restoreProgress() {
        // Every saved session entry is read back.
        val progressJson = preferences.getString("criteriaProgressed", null)
        // An empty stored string fails JSON parsing, and the failure is only logged.
        if (progressJson != null) {
            kotlin.runCatching {
                val progJSON = JSONObject(progressJson)
                val sessionArray = progJSON.optJSONArray("session")
                if (sessionArray != null) {
                    for (i in 0 until sessionArray.length()) {
                        val sessionObject = sessionArray.getJSONObject(i)
                        sessionsProgress[sessionObject.getString("duration")] = sessionObject.getInt("hitcount")
                    }
                }
                val screenArray = progJSON.optJSONArray("screen")
                if (screenArray != null) {
                    for (i in 0 until screenArray.length()) {
                        val screenObject = screenArray.getJSONObject(i)
                        // Screen names are lowercased again so they match the keys used by
                        // onScreenTracked and the criteria.
                        screensProgress[screenObject.getString("screenname").lowercase(Locale.ROOT)] = screenObject.getInt("hitcount")
                    }
                }
                val eventArray = progJSON.optJSONArray("event")
                if (eventArray != null) {
                    for (i in 0 until eventArray.length()) {
                        val eventObject = eventArray.getJSONObject(i)
                        eventsProgress[EventGroupInfo(eventObject.getString("group"), eventObject.getString("event"))] = eventObject.getInt("hitcount")
                    }
                }
            }.onFailure {
                DebugLogger.logError("AppticsRatings: \n ${it.stackTraceToString()}")
            }
        }
    }

    /**
     * Stores today's date and increments "timesShown". Both values are read by showPopup's limits.
     */
    fun markPopupShown() {
        val formatter: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val date = formatter.format(Date())
        val timesShown = preferences.getInt("timesShown", 0)
        preferences.edit().putString("lastShownDate", date).putInt("timesShown", timesShown + 1).apply()
        DebugLogger.logDebug("AppticsRatings- The rating popup displays and is marked.")
    }

    /**
     * Turns the block on further popups into a minDaysBetweenPopups wait, as checked in showPopup.
     */
    fun markPopupCancelled() {
        preferences.edit().putBoolean("isPopupCancelled", true).apply()
    }

    /**
     * These flags start the listing in a new task, reusing or clearing an existing store task if
     * there is one.
     */
    fun openPlayStoreListing(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    /**
     * Builds one engagement record with the popup outcome and device context, and passes it to the
     * engagement manager to track.
     */
    fun sendEngagementStats(
        deliveryLog: Long?,
        popupAction: PopupAction,
        popupSource: PopupSource,
    ) {
        // A null deliveryLog is sent as 0.
        val engagement = AppticsInAppRatingsEngagement(deliveryLog ?: 0L, popupAction.value, popupSource.value, companion.startTime)
        getCurrentActivity()?.also {
            engagement.setScreen(it.javaClass.canonicalName ?: "")
        }
        engagement.setNetworkStatus(getConnectionState(context))
        engagement.setServiceProvider(companion.appBuildId)
        engagement.setOrientation(companion.orientation.value)
        engagement.setBattery(getPowerState(context))
        engagement.setRam(companion.appIdentifier)
        DebugLogger.logDebug("AppticsRatings- AppticsInAppRatingEngagement stats JSONObject: ${engagement.toJson()}")
        getEngagementManager().trackEngagement(engagement)
    }

    /**
     * A manual trigger: it runs the same readiness check and display limits as the listeners, but
     * ignores anchors and automaticPromptsDisabled.
     */
    fun showPopupIfCriteriaMet() {
        val criteriaId = findReadyCriteriaId()
        if (criteriaId != 0L) {
            showPopup(criteriaId)
        }
    }

    /**
     * Writes all counters as one JSON string, in the format restoreProgress reads. Empty arrays
     * are left out, so the result can be "{}".
     */
    fun saveProgress() {
        synchronized(lock2) {
            runCatching {
                val progObj = JSONObject()
                val sessionArray = JSONArray()
                for ((key, value) in sessionsProgress) {
                    val sessJSON = JSONObject()
                    sessJSON.put("duration", key)
                    sessJSON.put("hitcount", value)
                    sessionArray.put(sessJSON)
                }
                val eventArray = JSONArray()
                for (key in eventsProgress.keys) {
                    val eventObject = JSONObject()
                    eventObject.put("group", key.groupName)
                    eventObject.put("event", key.eventName)
                    eventObject.put("hitcount", eventsProgress[key])
                    eventArray.put(eventObject)
                }
                val screenArray = JSONArray()
                for ((screenName, value) in screensProgress) {
                    val screenObject = JSONObject()
                    screenObject.put("screenname", screenName)
                    screenObject.put("hitcount", value)
                    screenArray.put(screenObject)
                }
                // Leaving out empty arrays is safe because restoreProgress reads each one with
                // optJSONArray.
                if (screenArray.length() > 0) {
                    progObj.put("screen", screenArray)
                }
                if (eventArray.length() > 0) {
                    progObj.put("event", eventArray)
                }
                if (sessionArray.length() > 0) {
                    progObj.put("session", sessionArray)
                }
                DebugLogger.logDebug("AppticsRatings- Progress JSON: $progObj")
                preferences.edit().putString("criteriaProgressed", progObj.toString()).apply()
            }.onFailure {
                DebugLogger.logError("AppticsRatings: \n ${it.stackTraceToString()}")
            }
        }
    }

    /**
     * Counts the event once, under the first criteria in key order that lists it, then returns. A
     * popup check runs when that criteria has no anchor, or when the event matches its anchor.
     * Earlier criteria that do not list the event can still trigger a check through their anchor.
     */
    fun onEventTracked(eventGroupInfo: EventGroupInfo) {
        synchronized(lock2) {
            for (i in 0 until criteriaMap.size()) {
                val criteriaID = criteriaMap.keyAt(i)
                val criteria = criteriaMap.valueAt(i)
                // Only events named by some criteria are counted, which keeps eventsProgress
                // limited to configured events.
                if (criteria.eventsCriteria.containsKey(eventGroupInfo)) {
                    if (eventsProgress.containsKey(eventGroupInfo)) {
                        val eventCount = eventsProgress[eventGroupInfo]
                        eventsProgress[eventGroupInfo] = if (eventCount != null) eventCount + 1 else 1
                    } else {
                        eventsProgress[eventGroupInfo] = 1
                    }
                    // Returning here skips the popup check, but the hit has already been counted
                    // and stays counted.
                    if (automaticPromptsDisabled) {
                        DebugLogger.logDebug("AppticsRatings- Automatic rating prompts are disabled.")
                        return
                    }
                    // An anchored criteria shows only on its anchor event; otherwise any counted
                    // hit may trigger the popup.
                    if (criteria.isShown) {
                        if (criteria.scoreMap.containsKey(eventGroupInfo.groupName)) {
                            if (criteria.scoreMap.containsValue(eventGroupInfo.eventName)) {
                                val readyCriteriaId = findReadyCriteriaId()
                                if (readyCriteriaId != 0L) {
                                    DebugLogger.logDebug("AppticsRatings- The show dynamic popup method was invoked using the anchor point.")
                                    DebugLogger.logDebug("AppticsRatings- event name: ${eventGroupInfo.eventName} group name: ${eventGroupInfo.groupName}")
                                    showPopup(readyCriteriaId)
                                }
                            }
                        }
                    } else {
                        val readyCriteriaId = findReadyCriteriaId()
                        if (readyCriteriaId != 0L) {
                            DebugLogger.logDebug("AppticsRatings- The show dynamic popup method was invoked using without the anchor point.")
                            DebugLogger.logDebug("AppticsRatings- event name: ${eventGroupInfo.eventName} group name: ${eventGroupInfo.groupName}")
                            showPopup(readyCriteriaId)
                        }
                    }
                    // This return keeps later criteria from counting the same event a second time.
                    return
                } else if (criteria.isShown) {
                    if (criteria.scoreMap.containsKey(eventGroupInfo.groupName)) {
                        if (criteria.scoreMap.containsValue(eventGroupInfo.eventName)) {
                            DebugLogger.logDebug("AppticsRatings- The show dynamic popup method was invoked using the anchor point.")
                            DebugLogger.logDebug("AppticsRatings- event name: ${eventGroupInfo.eventName} group name: ${eventGroupInfo.groupName}")
                            val readyCriteriaId = findReadyCriteriaId()
                            if (readyCriteriaId != 0L) {
                                showPopup(readyCriteriaId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like onEventTracked, but for screens: the name is matched case-insensitively, anchors
     * come from pendingEvents, and each visit is counted at most once.
     */
    fun onScreenTracked(screenName: String) {
        synchronized(lock2) {
            // Lowercasing here matches the lowercased keys stored by parseAndCriteria and
            // restoreProgress.
            val screenName = screenName.lowercase(Locale.ROOT)
            for (i in 0 until criteriaMap.size()) {
                val criteriaID = criteriaMap.keyAt(i)
                val criteria = criteriaMap.valueAt(i)
                if (criteria.screensCriteria.containsKey(screenName)) {
                    if (screensProgress.containsKey(screenName)) {
                        val screenCount = screensProgress[screenName]
                        screensProgress[screenName] = if (screenCount != null) screenCount + 1 else 1
                    } else {
                        screensProgress[screenName] = 1
                    }
                    if (automaticPromptsDisabled) {
                        DebugLogger.logDebug("AppticsRatings- Automatic rating prompts are disabled.")
                        return
                    }
                    if (criteria.isShown) {
                        if (criteria.pendingEvents.contains(screenName)) {
                            val readyCriteriaId = findReadyCriteriaId()
                            if (readyCriteriaId != 0L) {
                                DebugLogger.logDebug("AppticsRatings- The show dynamic popup method was invoked using the anchor point.")
                                DebugLogger.logDebug("AppticsRatings- Screen Name: $screenName")
                                showPopup(readyCriteriaId)
                            }
                        }
                    } else {
                        val readyCriteriaId = findReadyCriteriaId()
                        if (readyCriteriaId != 0L) {
                            DebugLogger.logDebug("AppticsRatings- The show dynamic popup method was invoked using without the anchor point.")
                            DebugLogger.logDebug("AppticsRatings- Screen Name: $screenName")
                            showPopup(readyCriteriaId)
                        }
                    }
                    // Stops after the first criteria that lists this screen, so later criteria
                    // neither count it nor run their anchor checks.
                    return
                } else if (criteria.isShown) {
                    if (criteria.pendingEvents.contains(screenName)) {
                        val readyCriteriaId = findReadyCriteriaId()
                        if (readyCriteriaId != 0L) {
                            DebugLogger.logDebug("AppticsRatings- The show dynamic popup method was invoked using the anchor point.")
                            DebugLogger.logDebug("AppticsRatings- Screen Name: $screenName")
                            showPopup(readyCriteriaId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a session length in seconds to a bucket name and counts it once if any criteria uses
     * that bucket. It never triggers a popup.
     */
    fun onSessionDurationTracked(
        duration: Int,
    ) {
        synchronized(lock2) {
            // Sessions of 0 or 1 seconds are ignored, and negative values are too.
            if (duration < 2) {
                DebugLogger.logDebug("AppticsRatings- The session duration is less than 2 seconds.")
                return
            }
            // Example: 45 seconds maps to "31 - 60 Sec" and 200 seconds to "181+ Sec". The names
            // must equal the keys built in parseAndCriteria.
            val sessionRange = when (duration) {
                in 2..10 -> "0 - 10 Sec"
                in 11..30 -> "11 - 30 Sec"
                in 31..60 -> "31 - 60 Sec"
                in 61..180 -> "61 - 180 Sec"
                else -> "181+ Sec"
            }
            for (i in 0 until criteriaMap.size()) {
                val criteriaID = criteriaMap.keyAt(i)
                val criteria = criteriaMap.valueAt(i)
                if (criteria.sessionCriteria.containsKey(sessionRange)) {
                    if (sessionsProgress.containsKey(sessionRange)) {
                        val sessionCount = sessionsProgress[sessionRange]
                        sessionsProgress[sessionRange] = if (sessionCount != null) sessionCount + 1 else 1
                    } else {
                        sessionsProgress[sessionRange] = 1
                    }
                    // The break ensures one session adds at most one hit, however many criteria
                    // share the bucket.
                    break
                }
            }
        }
    }

    /**
     * Clears criteria and counters under lock2, then clears the persisted counters and show
     * history. The cached config is left in place.
     */
    fun resetProgress() {
        synchronized(lock2) {
            criteriaMap.clear()
            sessionsProgress.clear()
            screensProgress.clear()
            eventsProgress.clear()
        }
        // Show history is reset as well, so a new config starts over with no shows recorded, no
        // date and no cancel flag.
        preferences.edit()
            .putString("criteriaProgressed", "")
            .putInt("timesShown", 0)
            .putString("lastShownDate", "")
            .putBoolean("isPopupCancelled", false)
            .apply()
    }

    /**
     * Each call creates a new listener instance.
     */
    override fun getActivityListener() = AppticsInAppRatingsActivityLifeCycle()

    override fun getAppListener() = AppticsInAppRatingsAppLifeCycle()

    override fun getFragmentListener() = AppticsInAppRatingsFragmentLifeCycle()
}
