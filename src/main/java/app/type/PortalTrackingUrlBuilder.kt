/*
 * Builds tracking URLs for the layout-based and org-based endpoints, tagging each with the current
 * portal id, plan, profile, clicked item type and app version. Both public builders take
 * refreshLock and then call refreshPortalIdentity. That method rereads the stored portal id and,
 * when it is needed, calls fetchPlanAndProfile, which runs the portal-list and current-user use
 * cases in parallel. Each use case reports through a callback class, which resumes a suspended
 * coroutine with its value, or with an empty string on failure. After construction,
 * currentPortalId, plan, profile and appVersion are written only inside the lock and are then read
 * to assemble the URL.
 */
package app.type

import android.net.Uri
import app.contacts.ApiEndpoints
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.BaseUrls
import app.contacts.TaskRunner
import app.portal.ui.PortalPrefs
import app.portal.usecase.CurrentUserUseCase
import app.portal4.RequestProcessor
import app.util2.PrefsHelper
import app.util2.PrefsUtils
import com.zoho.zohoflow.ServiceFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.model.Portal
import portal.usecase.FetchPortalListUseCase

abstract class PortalTrackingUrlBuilder {

    protected val volleyProcessor: RequestProcessor
    protected val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private var portalService: TaskRunner = ServiceFactory.provideTaskRunner()
    /**
     * Starts as the id stored at construction, or "" when none is stored; plan and profile still
     * start empty, so the first build always fetches.
     */
    private var currentPortalId = PrefsHelper.getStringPref("current_portal_id") ?: ""
    private var plan: String = ""
    private var profile: String = ""
    private val portalIdKey: String = "portalId"
    private val planKey: String = "plan"
    private val itemClickedKey: String = "itemclicked"
    private val profileKey: String = "profile"
    private val layoutIdKey: String = "layout_id"
    private val currentVersionKey: String = "current_version"
    private val layoutBasedTrackingKey: String = "layoutbasedtracking"
    private val orgBasedTrackingKey: String = "orgbasedtracking"
    private var appVersion = ""
    /**
     * Serializes the two builders so that one call's refresh writes to the shared fields cannot
     * interleave with another call's URL assembly.
     */
    private val refreshLock = Mutex()

    init {
        volleyProcessor = ServiceFactory.provideVolleySingleton()
    }

    /**
     * Refetches when the stored id differs from the cached one, or when plan and profile are both
     * "". For example, if the stored id moves from A to B, both values are fetched again. If both
     * fetches fail, the next call retries, but a single empty value does not trigger a refetch.
     */
    private suspend fun refreshPortalIdentity(): String {
        val latestPortalId = PrefsHelper.getStringPref("current_portal_id") ?: ""
        if (currentPortalId != latestPortalId) {
            currentPortalId = latestPortalId
            val result = fetchPlanAndProfile()
            plan = result.first
            profile = result.second
        } else {
            if (plan == "" && profile == "") {
                val result = fetchPlanAndProfile()
                plan = result.first
                profile = result.second
            }
        }
        return currentPortalId
    }

    /**
     * appVersion is set to "2.0" when PortalPrefs.hasVersion holds for the current id, otherwise
     * to "3.0". Both async jobs start before either is awaited, so they run concurrently on
     * dispatcher in fresh scopes.
     */
    private suspend fun fetchPlanAndProfile(): Pair<String, String> {
        appVersion = "3.0"
        if (PortalPrefs.hasVersion(currentPortalId))
            appVersion = "2.0"
        val planDeferred = CoroutineScope(dispatcher).async { fetchPortalId() }
        val profileDeferred = CoroutineScope(dispatcher).async { fetchProfile() }
        return Pair(planDeferred.await(), profileDeferred.await())
    }

    /**
     * Suspends until PortalsFetchCallback resumes it; the value is the plan key of the matching
     * portal, not a portal id.
     */
    private suspend fun fetchPortalId(): String = suspendCoroutine { cont ->
        val fetchPortalUseCase = ServiceFactory.provideFetchPortalListUseCase()
        val requestValue = FetchPortalListUseCase.PortalListRequest(2)
        portalService.executeWrapped(
            fetchPortalUseCase, requestValue,
            PortalsFetchCallback(cont, this@PortalTrackingUrlBuilder)
        )
    }

    /**
     * The request takes its portal id from PrefsUtils.getCurrentPortalId(), not from
     * currentPortalId.
     */
    private suspend fun fetchProfile(): String = suspendCoroutine { cont ->
        val profileUseCase = ServiceFactory.provideCurrentUserUseCase()
        val requestValue = CurrentUserUseCase.RequestValue(PrefsUtils.getCurrentPortalId())
        ServiceFactory.provideTaskRunner().execute(profileUseCase, requestValue, ProfileFetchCallback(cont))
    }

    /**
     * Query parameters are appended in the order portalId, layout_id, plan, itemclicked, profile,
     * current_version, and appendQueryParameter encodes each value; an empty plan yields "plan=".
     */
    suspend fun buildLayoutTrackingUrl(item: Typed, layoutId: String): String {
        return refreshLock.withLock {
        refreshPortalIdentity()

        Uri.parse(
            ApiEndpoints.UrlBuilder(BaseUrls.getBaseUrl())
                .path(layoutBasedTrackingKey)
                .build()
        )
            .buildUpon()
            .appendQueryParameter(portalIdKey, currentPortalId)
            .appendQueryParameter(layoutIdKey, layoutId)
            .appendQueryParameter(planKey, plan)
            .appendQueryParameter(itemClickedKey, item.type)
            .appendQueryParameter(profileKey, profile)
            .appendQueryParameter(currentVersionKey, appVersion)
            .build()
            .toString()
        }
    }

    /**
     * Same as buildLayoutTrackingUrl on the orgbasedtracking path, without layout_id.
     */
    suspend fun buildOrgTrackingUrl(item: Typed): String {
        return refreshLock.withLock {
        refreshPortalIdentity()

        Uri.parse(
            ApiEndpoints.UrlBuilder(BaseUrls.getBaseUrl())
                .path(orgBasedTrackingKey)
                .build()
        )
            .buildUpon()
            .appendQueryParameter(portalIdKey, currentPortalId)
            .appendQueryParameter(planKey, plan)
            .appendQueryParameter(itemClickedKey, item.type)
            .appendQueryParameter(profileKey, profile)
            .appendQueryParameter(currentVersionKey, appVersion)
            .build()
            .toString()
        }
    }

    private class PortalsFetchCallback(
        private val cont: Continuation<String>,
        private val builder: PortalTrackingUrlBuilder
    ) : BackgroundTask.TaskCallback<Any?> {

        /**
         * Matches on builder.currentPortalId as read when the callback runs, which
         * refreshPortalIdentity has already updated. When no portal matches, or the match has no
         * plan key, the result is "".
         */
        override fun onSuccess(result: Any?) {
            val response = result as FetchPortalListUseCase.PortalListResponse
            cont.resume((response.portals as List<Portal>)
                .firstOrNull { portal -> portal.portalKey == builder.currentPortalId }
                ?.planKey ?: "")
        }

        /**
         * Resuming with "" keeps the awaiting coroutine from suspending forever.
         */
        override fun onFailure(errorMessage: AppException?) {
            cont.resume("")
        }
    }

    private class ProfileFetchCallback(private val cont: Continuation<String>) :
        BackgroundTask.TaskCallback<Any?> {

        override fun onSuccess(result: Any?) {
            // Resumes with the current user's profile name.
            cont.resume((result as CurrentUserUseCase.ResponseValue).currentUser.profileName)
        }

        override fun onFailure(errorMessage: AppException?) {
            cont.resume("")
        }
    }

}
