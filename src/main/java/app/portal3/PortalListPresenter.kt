/*
 * Drives a searchable, paged list of service summaries for one portal, and on a legacy-version
 * launch also fetches portal-wide settings once. Work runs as background use cases through
 * taskRunner. Each successful list response replaces the unfiltered items, and filter narrows them
 * by the last search text before passing them to setModel. mModel reads that filtered list back
 * for updateView and showService. Failures set isErrorState or isEmptyState, and updateView reads
 * these flags to choose between the error, empty and loading displays.
 */
package app.portal3

import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.BasePresenter
import app.contacts.GalleryRestrictionsKt.observeGalleryRestrictions
import com.zoho.zohoflow.ServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.ServiceSummary
import app.portal.domain.GetPortalsUseCase
import app.res.ResourceIdsD
import portal.usecase.FetchOrgDetailUseCase
import portal.usecase.FetchPermissionsUseCase
import portal.usecase.FetchPortalListUseCase
import app.theme.AppTheme
import app.theme.ThemeManager
import app.portal.usecase.CurrentUserUseCase
import app.util2.PrefsHelper
import app.util2.VersionMigrator
import app.util2.PrefsUtils.getCurrentPortalId
import app.util2.StringUtilsKt.getString as getStringResource
import app.util2.isNetworkConnected
import app.util2.isNetworkDisconnected
import app.util2.postOnMainThread
import app.util2.showToastRes
import app.portal.ui.PortalPrefs.hasVersion
import app.addrequest.ui.ServiceEditView

/**
 * portalId goes with every list request, while the settings fetches use the stored current portal
 * id instead.
 */
class PortalListPresenter(private val portalId: String) : BasePresenter() {

    /**
     * Set when a no-network failure arrives before any model exists, and cleared by updateView
     * once the model is non-empty.
     */
    private var isErrorState = false
    /**
     * Set when a failure leaves the model null or empty, so that a later updateView on an empty
     * list shows the empty state rather than loading.
     */
    private var isEmptyState = false

    /**
     * The base model is untyped, so this cast assumes only filter has set it.
     */
    @Suppress("UNCHECKED_CAST")
    private val mModel: List<ServiceSummary>?
        get() = model as List<ServiceSummary>?

    override fun getView(): ServiceEditView? = super.getView() as? ServiceEditView

    /**
     * True only after startLoading has consumed the legacy-version flag; it decides whether a
     * generic page failure shows a toast.
     */
    private var firstLaunch = false
    /**
     * The last query is kept so that data arriving later from any load is filtered the same way.
     */
    private var searchText = ""
    /**
     * This is the unfiltered list from the latest response; the model holds only the filtered view
     * of it.
     */
    private var items: List<ServiceSummary> = emptyList()

    private fun loadUserSettings() {
        val service = ServiceFactory.provideCurrentUserUseCase()
        val request = CurrentUserUseCase.RequestValue(getCurrentPortalId())
        taskRunner.execute(service, request, UserSettingsCallback())
    }

    private fun loadPortals() {
        // This uses data type 2 from offset 0. Failures are ignored, so the current list and flags
        // stay as they are.
        taskRunner.execute(ServiceFactory.provideGetPortalsUseCase(), GetPortalsUseCase.RequestValues(2, portalId, 0, false), object : BackgroundTask.TaskCallback<GetPortalsUseCase.ResponseValues> {
            override fun onSuccess(response: GetPortalsUseCase.ResponseValues) {
                items = response.serviceList as List<ServiceSummary>
                filter(searchText)
            }

            override fun onFailure(errorMessage: AppException) {
            }
        })
    }

    private fun loadPage(startOffset: Int, portalDataType: Int) {
        taskRunner.execute(ServiceFactory.provideGetPortalsUseCase(), GetPortalsUseCase.RequestValues(portalDataType,portalId, startOffset, false),
                object : BackgroundTask.TaskCallback<GetPortalsUseCase.ResponseValues> {
                    override fun onSuccess(response: GetPortalsUseCase.ResponseValues) {
                        // A page response holds every stored service, earlier pages included, so it
                        // replaces the items, and the active search is applied again.
                        items = response.serviceList as List<ServiceSummary>
                        filter(searchText)
                    }

                    override fun onFailure(errorMessage: AppException) {
                        // The error type picks the reaction: 1 is treated as no network, 8 and 9
                        // clear the list, and anything else depends on connectivity and on what is
                        // already shown.
                        when (errorMessage.errorType) {

                            1 -> {
                                if (errorMessage.errorType == 1 || !isNetworkConnected()) {
                                    // Clearing pending and the loading flag lets onScrolled
                                    // request a page again after connectivity returns.
                                    pending = false
                                    loadingState.set(false)
                                    showToastRes(ResourceIdsD.no_network)
                                    // The error screen appears only when nothing has loaded yet,
                                    // and an existing list stays visible behind the toast.
                                    if (mModel == null) {
                                        getView()?.showError()
                                        isErrorState = true
                                    }
                                }
                            }
                            8 -> {
                                // Emptying items and refiltering sets an empty model, so
                                // updateView sees an empty list.
                                items = emptyList()
                                filter(searchText)
                            }

                            9 -> {
                                items = emptyList()
                                filter(searchText)
                            }

                            else -> {
                                // The checks apply in order, offline first, then no data, then
                                // first launch, so at most one reaction happens.
                                if (isNetworkDisconnected) {
                                    showToastRes(ResourceIdsD.no_network)
                                } else if (mModel.isNullOrEmpty()) {
                                    isEmptyState = true
                                    postOnMainThread { getView()?.showEmptyState() }
                                } else if (isFirstLaunch) {
                                    showToastRes(ResourceIdsD.something_went_wrong)
                                }
                            }
                        }
                    }
                })
    }

    private fun loadOrgSettings() {
        val requestValue = FetchOrgDetailUseCase.OrgDetailRequest(0, getCurrentPortalId())
        val request = ServiceFactory.provideFetchOrgDetailUseCase()
        taskRunner.execute(request, requestValue, OrgSettingsCallback())
    }

    private fun loadThemeColor() {
        val type = 0
        // On success, the theme is chosen by whether the current portal passes hasVersion: Blue if
        // it does, Orange if not. The retry control is then shown and the list hidden.
        taskRunner.executeWrapped(ServiceFactory.provideFetchPortalListUseCase(), FetchPortalListUseCase.PortalListRequest(type), object : BackgroundTask.TaskCallback<FetchPortalListUseCase.PortalListResponse> {
            override fun onSuccess(response: FetchPortalListUseCase.PortalListResponse) {
                if (hasVersion(getCurrentPortalId())) {
                    ThemeManager.saveTheme(AppTheme.Blue)

                } else {
                    ThemeManager.saveTheme(AppTheme.Orange)
                }
                getView()?.showRetry()
                getView()?.hideList()
            }

            override fun onFailure(errorMessage: AppException) {
                getView()?.showRetry()
            }
        })
    }

    private fun loadPortalDetails() {
        // The portal id comes from the raw preference key here rather than from
        // getCurrentPortalId, and the callback does nothing with the result.
        taskRunner.execute(ServiceFactory.provideFetchPermissionsUseCase(), FetchPermissionsUseCase.PermissionsRequest(0, PrefsHelper.getString("current_portal_id")),
                PortalDetailsCallback())
    }

    class UserSettingsCallback : BackgroundTask.TaskCallback<CurrentUserUseCase.ResponseValue> {

        override fun onSuccess(response: CurrentUserUseCase.ResponseValue) {
            // Gallery restrictions are keyed by the current portal and the signed-in user's
            // profile id.
            observeGalleryRestrictions(getCurrentPortalId(), response.currentUser.profileId)
        }

        override fun onFailure(errorMessage: AppException) {
        }
    }

    class OrgSettingsCallback : BackgroundTask.TaskCallback<FetchOrgDetailUseCase.OrgDetailResponse> {

        override fun onSuccess(response: FetchOrgDetailUseCase.OrgDetailResponse) {
            // Each org setting is stored under its own key, for other screens to read without this
            // presenter.
            PrefsHelper.putString("current_org_date_format", response.orgDetail.dateFormat)
            PrefsHelper.putString("current_org_time_format", response.orgDetail.timeFormat)
            PrefsHelper.putBoolean("current_can_mask_pii", response.orgDetail.isCanMaskPii)
            for (i in 0 until response.orgDetail.modules.size) {
                val moduleName = response.orgDetail.modules[i].moduleName
                val singularName = response.orgDetail.modules[i].singularName
                val pluralName = response.orgDetail.modules[i].pluralName

                // Module names are compared with localized resource strings, so only the jobs and
                // services modules have their singular and plural names saved; other modules are
                // skipped.
                if (moduleName == getStringResource(ResourceIdsD.module_jobs)) {
                    PrefsHelper.putString("current_job_plural", pluralName)
                    PrefsHelper.putString("current_job_singular", singularName)
                } else if (response.orgDetail.modules[i].moduleName == getStringResource(ResourceIdsD.module_services)) {
                    PrefsHelper.putString("current_service_plural", pluralName)
                    PrefsHelper.putString("current_service_singular", singularName)
                }
            }
        }

        override fun onFailure(errorMessage: AppException) {
        }
    }

    class PortalDetailsCallback : BackgroundTask.TaskCallback<FetchPermissionsUseCase.PermissionsResponse> {

        override fun onSuccess(response: FetchPermissionsUseCase.PermissionsResponse) {
        }

        override fun onFailure(errorMessage: AppException) {
        }
    }

    override fun updateView() {
        // A null model means no list has been filtered yet, so nothing is drawn.
        val mModel = mModel ?: return
        getView()?.showItems(mModel)
        when {
            // With an empty list, the error flag takes precedence over the empty flag. If neither
            // flag is set, loading is shown because a response may still be pending.
            mModel.isEmpty() && isErrorState -> getView()?.showError()
            mModel.isEmpty() && isEmptyState -> getView()?.showEmptyState()
            else -> getView()?.showLoading()
        }
        // Any non-empty result clears the error flag, so a later empty refresh won't show the
        // error screen again.
        if (mModel.isNotEmpty()) {
            isErrorState = false
            getView()?.showSaved()
        }
    }

    override fun startLoading() {
        super.startLoading()
        // The legacy flag is reset right away, so the one-time settings fetch runs only once.
        if (VersionMigrator.instance.isLegacyVersion) {
            firstLaunch = true
            VersionMigrator.instance.isLegacyVersion = false
            loadScreenData()
        }
        // Both list requests start every time, and whichever succeeds last sets the items.
        loadPortals()
        loadPage(0, 0)
    }

    fun onScrolled(totalItemCount: Int, lastVisibleItemPosition: Int) {
        // A page is fetched only once at least 100 rows exist and the last visible row is within
        // the final five. With 100 rows, position 95 triggers a fetch (95 + 5 = 100 > 99), but 94
        // does not (99 > 99 is false). The offset is the current row count.
        if (totalItemCount >= 100 && lastVisibleItemPosition + 5 > totalItemCount - 1 && !pending)
            loadPage(totalItemCount, 1)
    }

    val isFirstLaunch: Boolean
        get() = firstLaunch

    fun reload() {
        // Each call starts a new main-thread scope just to issue the first-page request.
        CoroutineScope(Dispatchers.Main).launch { loadPage(0, 0) }
    }

    fun loadScreenData() {
        // All four settings fetches run in parallel, and none of them is attempted while offline.
        if (isNetworkConnected()) {
            getView()?.showCount(ResourceIdsD.please_wait)
            loadThemeColor()
            loadPortalDetails()
            loadOrgSettings()
            loadUserSettings()
        } else {
            showToastRes(ResourceIdsD.no_network)
        }
    }


    fun filter(changedText: String) {
        searchText = changedText

        // Prefix matches are listed first, followed by the other substring matches, without duplicates
        val filtered = if (changedText.isBlank())
            items
        else {
            val items1 = items.filter {
                it.serviceName.startsWith(changedText, true)
                        || it.prefix.startsWith(changedText, true)
            }
            // Every prefix match is also a substring match, so distinct keeps it at its earlier
            // position. Searching "ab" over "xab" and "Abc" gives "Abc" then "xab".
            val items2 = items.filter {
                it.serviceName.contains(changedText, true)
                    || it.prefix.contains(changedText, true)
            }

            (items1 + items2).distinct()
        }
        setModel(filtered)
    }

    fun showService(serviceId: String) {
        val services = mModel ?: return
        // The lookup uses the filtered model, so a service hidden by the search can't be opened.
        val item = services.firstOrNull { it.serviceId == serviceId }
        // When hasVersion holds for the item's portal, active services are editable. Otherwise the
        // requester permission is also required.
        item?.also {
            val canEdit =
                    if (hasVersion(it.portalId)) it.isActive
                    else it.isUserHasRequesterPermission && it.isActive
            getView()?.showServiceInfo(it.portalId, serviceId, it.serviceName, it.pluralName, canEdit)
        }
    }

}
