/*
 * Works out what the current user may do with one job in one organisation, and publishes the
 * results as LiveData values plus plain assign, reassign and pick-up flags. Everything starts from
 * loadJob, which stores the job, requests the comments permission, then takes one of two paths.
 * The version-2 path reads stored prefs or a fetched permission-key list. The other path applies
 * layout profile permissions. Both paths resolve the current user through whenUserLoaded, which
 * caches it in currentUser, and then compare the job's assignee and reporter with that user to
 * decide edit and delete. Because those checks read the shared job, currentUser and permissions
 * fields, results are only meaningful after loadJob has set the job.
 */
package app.notification5

import androidx.lifecycle.MutableLiveData
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.ApiResultKt
import app.job.WorkItem
import app.layout2.FetchLayoutUseCase
import app.portal.domain.GetPortalItemsUseCase
import app.portal.ui.PortalPrefs
import app.portal.usecase.CurrentUserUseCase
import app.res.CoroutineLauncher
import app.util2.PrefsHelper
import app.util2.PrefsUtils
import app.util2.launchDefault
import app.util2.setLiveDataValue
import com.zoho.zohoflow.ServiceFactory
import form.field.LayoutProfilePermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.model.PortalKeyValue
import portal.model.User
import portal.usecase.FetchPermissionsUseCase

class JobDetailPermissions(val orgId: String, private val jobId: String, val layoutPermission: FetchLayoutUseCase) {
    /**
     * Stays null until loadJob. While both job and currentUser are null, isOwner compares null
     * with null and returns true.
     */
    private var job: WorkItem? = null
    private val requests = ServiceFactory.provideTaskRunner()
    /**
     * Replaced whole by each fetched permission list. hasPermission reads it only when orgId is
     * not the current portal.
     */
    private var permissions = emptyList<PortalKeyValue>()
    /**
     * Cached after the first successful user request, so later whenUserLoaded calls launch
     * straight away without another request.
     */
    private var currentUser: User? = null

    val canEdit = MutableLiveData(false)
    val canDelete = MutableLiveData(false)
    /**
     * These flags are not observable, so callers must read them after the permission paths have
     * run.
     */
    var canAssignJobs = false
        private set
    var canReassignJobs = false
        private set
    var canPickUpJobs = false
        private set
    /**
     * commentsPermission and attachmentCount hold numeric codes: 2 is the starting value and 1 is
     * the value written when editing is refused.
     */
    val commentsPermission = MutableLiveData<Int>()
    val attachmentCount = MutableLiveData<Int>()
    val attachmentsPermission = MutableLiveData<Boolean>()

    init {
        // Starts the user request early so currentUser is often cached by the time loadJob needs
        // it; the callback does nothing.
        whenUserLoaded { }
        commentsPermission.value = 2
        attachmentCount.value = 2
        canEdit.value = false
        canDelete.value = false
    }

    fun isOwner() = job?.assigneeId == currentUser?.userId

    /**
     * Matches "Admin" ignoring case; a null profileName gives false.
     */
    fun isAdmin() = currentUser?.profileName.equals("Admin", true)

    private fun fetchComments() {
        // Type 0 permission request. Failure is ignored, so the LiveData values keep whatever they
        // already hold.
        requests.execute(ServiceFactory.provideFetchPermissionsUseCase(),
            FetchPermissionsUseCase.PermissionsRequest(0, orgId),
            object : BackgroundTask.TaskCallback<FetchPermissionsUseCase.PermissionsResponse> {
                override fun onFailure(errorMessage: AppException) {}

                override fun onSuccess(response: FetchPermissionsUseCase.PermissionsResponse) {
                    launchDefault { permissionsCollector(response.permissionList as List<PortalKeyValue>) }
                }
            })
    }

    /**
     * permissions is assigned first because applyAssignPermissions and hasPermission, via
     * checkAttachments, read it.
     */
    private val permissionsCollector: suspend (List<PortalKeyValue>) -> Unit = {
        permissions = it
        applyAssignPermissions()
        runWithUser { if (it) checkAttachments() }
        attachmentsPermission.setLiveDataValue(hasPermission("manage_blueprint_preview"))
    }

    /**
     * For the current portal, "assign_jobs" counts only if the stored int pref equals 1. Otherwise
     * the key just has to appear in permissions.
     */
    private fun hasPermission(permission: String) = if (PrefsUtils.isCurrentPortal(orgId))
        PrefsHelper.getIntPref(permission, 0) == 1
    else permissions.any { it.key == permission }

    private fun isRequester() = job?.reporterId == currentUser?.userId

    /**
     * Only ever sets flags to true, never back to false. assign_jobs grants all three; otherwise
     * each flag needs its own key.
     */
    private fun applyAssignPermissions() {
        if (hasPermission("assign_jobs")) {
            canAssignJobs = true
            canReassignJobs = true
            canPickUpJobs = true
        } else {
            if (hasPermission("reassign_jobs")) canReassignJobs = true
            if (hasPermission("pickup_jobs")) canPickUpJobs = true
        }
    }

    /**
     * Unlike applyAssignPermissions, this overwrites all three flags and can turn them off.
     */
    private fun applyPermissionFlags(profile: LayoutProfilePermission) {
        canPickUpJobs = profile.isPickupJobs
        canReassignJobs = profile.isReassignJobs
        canAssignJobs = profile.isAssignJobs
    }

    private suspend fun checkAttachments() {
        // The attachments field's precision becomes the count; with no such field, or no job, the
        // count is 1.
        val attachmentField = job?.jobFields?.firstOrNull { field -> field.columnName == "attachments" }
        if (attachmentField != null)  {
            attachmentCount.setLiveDataValue(attachmentField.precision)
        } else attachmentCount.setLiveDataValue(1)
    }

    private fun fetchJobLayout(serviceId: String) {
        CoroutineLauncher.launch {
            val permissionUseCase  = ServiceFactory.createGetPortalItemsUseCase()
            // Type 4 portal-items request. result.data is itself an ApiResult that must be
            // unwrapped.
            val result = permissionUseCase.runUseCase(GetPortalItemsUseCase.RequestValues(4, orgId, serviceId))
            when (result) {
                is ApiResult.Success -> withContext(Dispatchers.Main) {
                    // A null unwrapped value falls back to 2. Both branches also store the value
                    // under "comments_permission".
                    val permissionsResult = ApiResultKt.getOrNull(result.data as ApiResult<*>) as Int? ?: 2
                    commentsPermission.value = permissionsResult
                    PrefsHelper.setIntPref("comments_permission", permissionsResult)
                }
                is ApiResult.Failure -> withContext(Dispatchers.Main) {
                    commentsPermission.value = 2
                    PrefsHelper.setIntPref("comments_permission", 2)
                }
            }
        }
    }

    private suspend fun updateDeletePermission() {
        // Example: an assignee who is not the reporter and holds delete_my_jobs gets true. A user
        // who is neither assignee nor reporter needs delete_others_jobs.
        canDelete.setLiveDataValue(isOwner() && hasPermission("delete_my_jobs") ||
                    isRequester() && hasPermission("delete_requests") ||
                    !isOwner() && !isRequester() && hasPermission("delete_others_jobs"))
    }

    private suspend fun runWithUser(function: suspend ((Boolean) -> Unit)) {
        whenUserLoaded {
            // Edit runs before delete, so function is called once canEdit has been set.
            updateEditPermission(function)
            updateDeletePermission()
        }
    }

    private fun whenUserLoaded(onLoaded: suspend (User) -> Unit) {
        val user = currentUser
        // If the request fails, or returns no user, onLoaded never runs. Calls made before the
        // first load finishes each start their own request.
        if (user == null) {
            requests.execute(ServiceFactory.provideCurrentUserUseCase(),
                CurrentUserUseCase.RequestValue(orgId),
                object : BackgroundTask.TaskCallback<CurrentUserUseCase.ResponseValue> {
                    override fun onSuccess(response: CurrentUserUseCase.ResponseValue) {
                        currentUser = response.currentUser
                        currentUser?.also { user ->
                            launchDefault { onLoaded(user) }
                        }
                    }

                    override fun onFailure(errorMessage: AppException) {}
                })
        } else launchDefault { onLoaded(user) }
    }

    private suspend fun updateEditPermission(onResult: suspend ((Boolean) -> Unit)) {
        val permission = isOwner() && hasPermission("edit_my_jobs") ||
                isRequester() && hasPermission("edit_requests") ||
                !isOwner() && !isRequester() && hasPermission("edit_others_jobs")
        // Example: with no edit permission and attachmentCount at 2, the count drops to 1; any
        // other value is left as is.
        if (!permission && attachmentCount.value == 2) {
            attachmentCount.setLiveDataValue(1)
        }
        canEdit.setLiveDataValue(permission)
        // onResult receives true when canEdit.value gives null.
        onResult.invoke(canEdit.value ?: true)
    }

    private suspend fun updateFieldPermissions(profile: LayoutProfilePermission, onResult: suspend ((Boolean) -> Unit)) {
        // Here isEditOthersJobs alone grants editing, whatever the ownership, unlike the key-based
        // rule in updateEditPermission.
        var permission = isOwner() && profile.isEditMyJobs ||
                isRequester() && profile.isEditRequests ||
                profile.isEditOthersJobs
        var deletePermission = isOwner() && profile.isDeleteMyJobs ||
                isRequester() && profile.isDeleteRequests ||
                profile.isDeleteOthersJobs
        // Bit 4 of the job's flags blocks editing, bit 2 blocks deleting
        permission = when {
            job?.let { (it.position and 4) != 0 } == true -> false
            else -> permission
        }
        deletePermission = when {
            job?.let { (it.position and 2) != 0 } == true -> false
            else -> deletePermission
        }
        canEdit.setLiveDataValue(permission)
        canDelete.setLiveDataValue(deletePermission)
        attachmentsPermission.setLiveDataValue(profile.isManageBlueprintPreview)
        // Refusing edit always forces attachmentCount to 1, whatever its earlier value.
        if (!permission) {
            attachmentCount.setLiveDataValue(1)
        }
        onResult.invoke(permission)
    }

    private suspend fun loadPreviewPermission() {
        CoroutineLauncher.launch {
            // Outside the current portal, two fetches (types 2 and 0) both feed
            // permissionsCollector, and the list that arrives last replaces permissions.
            if (!PrefsUtils.isCurrentPortal(orgId)) {
                fetchAttachments()
                fetchComments()
            } else {
                applyAssignPermissions()
                // The stored attachments_permission pref, default 2, is applied only when editing
                // is allowed.
                runWithUser {
                    if (it) attachmentCount.setLiveDataValue(PrefsHelper.getIntPref("attachments_permission", 2))
                }
                attachmentsPermission.setLiveDataValue(PrefsHelper.getIntPref("manage_blueprint_preview", 0) == 1)
            }
        }
    }

    private fun syncAttachmentPermission(serviceId: String, attachmentsOnly: Boolean) {
        CoroutineLauncher.launch {
            // The two layout fetches run one after the other: the stored copy is applied first,
            // then the copy refreshed from the server, so the server's flags are the ones that stay.
            val attachmentPermResult = layoutPermission.runUseCase(FetchLayoutUseCase.RequestValue(
                orgId,
                serviceId,
                2
            ))
            if (attachmentPermResult is ApiResult.Success) {
                refreshPermissions(attachmentPermResult.data as LayoutProfilePermission)
            }
            // With attachmentsOnly true, only the type 2 layout is applied.
            if (!attachmentsOnly) {
                val result = layoutPermission.runUseCase(FetchLayoutUseCase.RequestValue(
                    orgId,
                    serviceId,
                    0
                ))
                if (result is ApiResult.Success) {
                    refreshPermissions(result.data as LayoutProfilePermission)
                }
            }
        }
    }

    private suspend fun fetchAttachments() {
        requests.execute(ServiceFactory.provideFetchPermissionsUseCase(),
            FetchPermissionsUseCase.PermissionsRequest(2, orgId),
            object : BackgroundTask.TaskCallback<FetchPermissionsUseCase.PermissionsResponse> {
                override fun onFailure(errorMessage: AppException) {}

                override fun onSuccess(response: FetchPermissionsUseCase.PermissionsResponse) {
                    launchDefault { permissionsCollector(response.permissionList as List<PortalKeyValue>) }
                }
            })
    }

    suspend fun loadJob(job: WorkItem, attachmentsOnly: Boolean) {
        // The version check decides which permission path runs below.
        val v2 = PortalPrefs.hasVersion(orgId)
        // Assigned before any fetch starts, because every owner and requester check reads it.
        this.job = job
        fetchJobLayout(job.serviceId)
        if (v2) loadPreviewPermission() else syncAttachmentPermission(job.serviceId, attachmentsOnly)
    }

    private fun refreshPermissions(profile: LayoutProfilePermission) {
        // Assign flags apply at once; edit, delete and attachments wait until the user is known.
        applyPermissionFlags(profile)
        whenUserLoaded { updateFieldPermissions(profile) {
            if (it) checkAttachments()
        } }
    }
}
