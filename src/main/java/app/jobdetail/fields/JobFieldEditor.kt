/*
 * Keeps one job's editable state for the job detail screen and turns the user's choices into field
 * updates for JobDetailViewModel. buildJobFieldData must run first. It locks the fields, builds
 * the system fields and the layout permission at the same time on IO, and only then publishes the
 * job to jobLiveData, which every other method reads. Each update method copies one of the job's
 * layout fields with the new value into the shared pendingUpdates list and passes that list to
 * updateJob. Access checks and team option loads report back through LiveData that is set to a
 * result and then straight back to null, so observers must skip null.
 */
package app.jobdetail.fields

import app.analytics.JobDetailAnalytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseApplication
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.TaskRunner
import app.contacts.BackgroundTask
import app.contacts.ApiResultKt.fold
import form.field.FormColumn
import form.field.FormField
import form.field.LayoutField
import form.field.copy
import form.field.LayoutProfilePermission
import form.field.Section
import app.job.WorkItem
import app.notification5.JobDetailPermissions
import jobutil.SystemFieldFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.layout2.FetchLayoutUseCase
import app.portal.ui.PortalPrefs
import app.res.ResourceIdsD
import app.portal.usecase.GetTeamsUseCase
import portal.model.Team
import portal.model.User
import app.portal.usecase.FlowUserListUseCase
import app.portal.usecase.TeamListUseCase
import app.util2.PrefsUtils
import app.util2.filterJobs
import app.util2.getString2
import app.util2.setLiveDataValue
import app.util2.showToast
import java.util.Date

/**
 * orgId scopes every use case request and every FormField built here.
 */
class JobFieldEditor(
    val orgId: String,
    val jobId: String,
    val jobDetailViewModel: JobDetailViewModel,
    private val getLayoutPermission: FetchLayoutUseCase,
) {

    /**
     * Stays null until buildJobFieldData finishes. While it is null, the update methods and option
     * loaders return without acting, except when the due date is cleared.
     */
    val jobLiveData = MutableLiveData<WorkItem?>()
    /**
     * Taken from the view model once, at construction. checkAccess reads its canEdit LiveData and
     * its role flags.
     */
    val permissionUtil: JobDetailPermissions = jobDetailViewModel.permissionUtil

    private val taskRunner: TaskRunner = ServiceFactory.provideTaskRunner()

    /**
     * Both carry one-shot answers: a Boolean is set and at once replaced by null, so an observer
     * that attaches later sees only null.
     */
    val userAllowedLiveData = MutableLiveData<Boolean?>()
    val permissionLiveData = MutableLiveData<Boolean?>()

    // Team options together with the job's team field.
    val jobUpdateLiveData = MutableLiveData<Pair<List<FormField>, LayoutField?>?>()

    /**
     * Every update method appends its changed field copies here and passes the whole list to
     * updateJob.
     */
    private val pendingUpdates = ArrayList<FormColumn>()

    // ── Cached field references — computed in buildJobFieldData ──────────────
    var priorityField: LayoutField? = null
        private set
    var fieldSection: Section? = null
        private set
    var createdDateField: LayoutField? = null
        private set
    var createdByField: LayoutField? = null
        private set

    /** Current layout permission — set by buildJobFieldData. */
    var accessLayoutPermission: LayoutProfilePermission? = null
        private set

    // ─────────────────────────────────────────────────────────────────────────
    // ACCESS CHECK
    // ─────────────────────────────────────────────────────────────────────────

    fun checkAccess(permission: LayoutProfilePermission?) {
        // Editing is allowed if canEdit is true, or the user is both owner and admin, or the user
        // may assign jobs. A null canEdit counts as not allowed.
        if (permissionUtil.canEdit.value != true &&
            !(permissionUtil.isOwner() && permissionUtil.isAdmin()) &&
            !permissionUtil.canAssignJobs
        ) {
            // Setting false and then null tells active observers about the denial once.
            // LiveData.setValue asserts the main thread, so checkAccess must be called there.
            permissionLiveData.value = false
            permissionLiveData.value = null
            return
        }

        // Membership is checked only after the role check passes. Its answer arrives later on
        // userAllowedLiveData, not on permissionLiveData.
        checkUserMembership(permission)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // MEMBERSHIP CHECK
    // ─────────────────────────────────────────────────────────────────────────

    private fun checkUserMembership(permission: LayoutProfilePermission?) {
        taskRunner.executeWrapped(
            ServiceFactory.provideFlowUserListUseCase(),
            FlowUserListUseCase.RequestValue(2, orgId),
            object : BackgroundTask.TaskCallback<FlowUserListUseCase.FlowUserListResponse> {
                override fun onSuccess(response: FlowUserListUseCase.FlowUserListResponse) {
                    // The callback moves onto viewModelScope, whose main dispatcher lets setValue
                    // run. The job is read at that moment, so if it is still null, no answer is
                    // sent.
                    jobDetailViewModel.viewModelScope.launch {
                        val jobItem = jobLiveData.value
                        if (jobItem != null) {
                            // The user is allowed when at least one user from the list passes
                            // filterJobs for the job's assignee, the job's team and the given
                            // layout permission.
                            userAllowedLiveData.value = (response.userList as List<User>).filterJobs(
                                jobItem.assigneeId,
                                jobItem.teamId,
                                permission,
                            ).isNotEmpty()
                            userAllowedLiveData.value = null
                        }
                    }
                }

                // Nothing is sent on failure, so observers of userAllowedLiveData get no answer at
                // all.
                override fun onFailure(exception: AppException) {
                    // Failures are ignored here.
                }
            },
        )
    }

    /**
     * Returns the first column whose columnName matches. It returns null when no job is loaded,
     * when jobFields is null or when no column matches. Callers cast the result to LayoutField and
     * add nothing when the cast fails.
     */
    private fun findFieldByKey(key: String): FormColumn? =
        jobLiveData.value?.jobFields?.firstOrNull { it.columnName == key }

    // ─────────────────────────────────────────────────────────────────────────
    // FIELD DATA
    // ─────────────────────────────────────────────────────────────────────────

    suspend fun buildJobFieldData(job: WorkItem) {
        // Bit 4 of the job flags marks the job as locked.
        val isLocked = (job.lockType and 4) != 0
        // Worked example: lockType 6 gives 6 and 4 = 4, so the job is locked; lockType 3 gives 0,
        // so it is not. Every field and completed section gets the flag before the tasks below
        // start, so the built fields match them.
        for (field in job.jobFields) {
            field.isLocked = isLocked
        }
        for (section in job.completedTransitions as List<Section>) {
            section.isLocked = isLocked
        }

        // Five tasks start at once on IO, each in its own new CoroutineScope, and are awaited
        // below. The new section is numbered one past the completed transitions, so 3 completed
        // gives 4. The singular name falls back to the stored one while the view model has none.
        val sectionTask = CoroutineScope(Dispatchers.IO).async {
            SystemFieldFactory.buildSection(
                orgId,
                job.serviceId,
                jobDetailViewModel.currentLayoutSingularName.value ?: PrefsUtils.getCurrentJobSingular(),
                job.completedTransitions.size + 1,
                isLocked,
            )
        }
        val createdByTask = CoroutineScope(Dispatchers.IO).async {
            // The creator is the job's reporter, named from the org's kept users (2 reads the
            // local store), as the assignee's field is.
            val reporter = fold(ServiceFactory.provideUserRepository().getUserDetails(2, orgId, job.reporterId), null) { }
            // A non-empty reporterName is used as is. Only an empty one is replaced by the
            // looked-up user's name, or by an empty string when no user comes back.
            SystemFieldFactory.buildField(
                orgId,
                "created_by",
                getString2(ResourceIdsD.createdBy),
                0,
                job.reporterName.ifEmpty { reporter?.name ?: "" },
                isLocked,
            )
        }
        // The createdTime text serves as both the key and the label, and the value is
        // job.startDate.
        val createdDateTask = CoroutineScope(Dispatchers.IO).async {
            SystemFieldFactory.buildField(
                orgId,
                getString2(ResourceIdsD.createdTime),
                getString2(ResourceIdsD.createdTime),
                5,
                job.startDate,
                isLocked,
            )
        }
        // Reuses the job's own priority column instead of building one, and marks it with the lock
        // flag again. The result is null when the job has no priority column.
        val priorityTask = CoroutineScope(Dispatchers.IO).async {
            val priority = job.jobFields?.firstOrNull { it.columnName == "priority" }
            priority?.isLocked = isLocked
            priority
        }
        // When PortalPrefs.hasVersion is true for the org, no layout fetch happens and the
        // permission stays null. Otherwise a missing serviceId is sent as "-1". A failure, or a
        // success whose data is not a LayoutProfilePermission, also gives null.
        val permissionTask = CoroutineScope(Dispatchers.IO).async {
            if (PortalPrefs.hasVersion(orgId)) {
                return@async null
            }
            when (val result = getLayoutPermission.runUseCase(
                FetchLayoutUseCase.RequestValue(orgId, job.serviceId ?: "-1", 2),
            )) {
                is ApiResult.Success<*> -> result.data as? LayoutProfilePermission
                is ApiResult.Failure<*> -> null
            }
        }

        // The awaits run in a fixed order, but the tasks are already running in parallel. All
        // cached fields are assigned before the job is published, so jobLiveData observers can
        // read them straight away.
        fieldSection = sectionTask.await()
        createdByField = createdByTask.await()
        createdDateField = createdDateTask.await()
        priorityField = priorityTask.await()
        accessLayoutPermission = permissionTask.await()
        jobLiveData.setLiveDataValue(job)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PRIORITY UPDATE
    // ─────────────────────────────────────────────────────────────────────────

    fun updatePriority(selectedPriority: FormField) {
        // The event is logged before any checks, so it is recorded even when nothing is sent.
        JobDetailAnalytics.logPriorityChanged()

        val jobItem = jobLiveData.value ?: return
        if (selectedPriority.recordId == jobItem.sectionId) return

        (findFieldByKey("priority") as? LayoutField)
            ?.let { pendingUpdates.add(it.copy(defaultValue = selectedPriority.recordId)) }

        // updateJob is called even when no priority column was found, with whatever pendingUpdates
        // already holds.
        jobDetailViewModel.updateJob(pendingUpdates)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // TEAM / ASSIGNEE / DUE DATE UPDATES
    // ─────────────────────────────────────────────────────────────────────────

    fun updateTeam(selectedTeamId: String) {
        JobDetailAnalytics.logTeamChanged()

        val jobItem = jobLiveData.value ?: return
        // Choosing the job's current team again returns here, after the analytics event.
        if (selectedTeamId == jobItem.teamId) return

        (findFieldByKey("team_id") as? LayoutField)?.let {
            pendingUpdates.add(it.copy(defaultValue = selectedTeamId))
        }
        // Changing the team clears the assignee.
        (findFieldByKey("record_owner") as? LayoutField)?.let {
            // "-1" is written as the new owner value. Both copies are appended, team first, and
            // sent in one updateJob call.
            pendingUpdates.add(it.copy(defaultValue = "-1"))
        }

        jobDetailViewModel.updateJob(pendingUpdates)
    }

    fun updateAssignee(selectedAsssigneeId: String) {
        JobDetailAnalytics.logAssigneeChanged()

        val jobItem = jobLiveData.value ?: return
        if (selectedAsssigneeId == jobItem.assigneeId) return

        (findFieldByKey("record_owner") as? LayoutField)?.let {
            pendingUpdates.add(it.copy(defaultValue = selectedAsssigneeId))
        }

        jobDetailViewModel.updateJob(pendingUpdates)
    }

    fun updateDueDate(date: Date?) {
        JobDetailAnalytics.logDueDateChanged()

        // Clearing the due date writes an empty string. It does not need a loaded job, so the
        // update is sent even while jobLiveData is null.
        if (date == null) {
            (findFieldByKey("duedate") as? LayoutField)
                ?.let { pendingUpdates.add(it.copy(defaultValue = "")) }
            jobDetailViewModel.updateJob(pendingUpdates)
        } else {
            val jobItem = jobLiveData.value ?: return
            // Dates are compared as epoch milliseconds in text form: a date of 86400000 ms becomes
            // "86400000", and if jobItem.dueDate holds the same text, nothing is sent.
            if (date.time.toString() == jobItem.dueDate) return
            (findFieldByKey("duedate") as? LayoutField)?.let {
                pendingUpdates.add(it.copy(defaultValue = date.time.toString()))
            }
            jobDetailViewModel.updateJob(pendingUpdates)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // DROPDOWN OPTIONS
    // ─────────────────────────────────────────────────────────────────────────

    private fun loadOptions() {
        // Used only as the fallback when the team list request in refreshOptions fails. The team
        // field is read from jobLiveData when the response arrives, not when the request starts.
        taskRunner.execute(
            ServiceFactory.createTeamListUseCase(),
            TeamListUseCase.RequestValue(1, orgId),
            object : BackgroundTask.TaskCallback<TeamListUseCase.ResponseValue> {
                override fun onSuccess(response: TeamListUseCase.ResponseValue) {

                    // Each team becomes a FormField built from the org id, the team id, an empty
                    // third value and the team name. Every option loader here uses this same
                    // shape.
                    val teamOptions = (response.teams as List<Team>)
                        .map { FormField(orgId, it.id, "", it.name) }

                    val teamField = jobLiveData.value
                        ?.jobFields
                        ?.firstOrNull { it.columnName == "team_id" }

                    // Moved onto viewModelScope so that setValue runs on the main thread. The
                    // value-then-null pair delivers the options once.
                    jobDetailViewModel.viewModelScope.launch {
                        jobUpdateLiveData.value = Pair(teamOptions, teamField)
                        jobUpdateLiveData.value = null
                    }
                }

                override fun onFailure(exception: AppException) {
                    // On failure only a toast is shown, and jobUpdateLiveData is left as it is.
                    showToast(
                        BaseApplication.getInstance(),
                        BaseApplication.getInstance().getString(ResourceIdsD.teamListError)
                    )
                }
            })
    }

    /**
     * Team options are read from the stored teams first; the remote list is
     * requested only when none are stored.
     */
    private suspend fun loadRemoteTeamOptions() {
        // Called from refreshOptions' IO coroutine when the stored teams hold no Team. A null job
        // ends it with nothing sent. fold gets emptyList as its default, so an empty option list
        // can still be sent.
        val jobItem = jobLiveData.value ?: return
        val getTeamsUseCase = ServiceFactory.provideGetTeamsAsync()
        val teams = fold(
            getTeamsUseCase.runUseCase(GetTeamsUseCase.RequestValue(0, orgId)),
            emptyList<Team>(),
        ) { }

        val teamOptions = ArrayList<FormField>()
        // Only Team entries become options; other entry kinds are dropped.
        teams.filterIsInstance<Team>().forEach {
            teamOptions.add(FormField(orgId, it.id, "", it.name))
        }

        val teamField = jobItem.jobFields?.firstOrNull { it.columnName == "team_id" }

        // Only the LiveData writes go through viewModelScope; the fetch above stays on the
        // caller's coroutine.
        jobDetailViewModel.viewModelScope.launch {
            jobUpdateLiveData.value = Pair(teamOptions, teamField)
            jobUpdateLiveData.value = null
        }
    }

    fun refreshOptions() {
        // The job is captured once here, so the callbacks look up the team field in it even if
        // jobLiveData changes in the meantime. With no job loaded, nothing is fetched.
        val jobItem = jobLiveData.value ?: return

        // When hasVersion is true, TeamListUseCase is tried and any failure falls back to
        // loadOptions. Otherwise GetTeamsUseCase is read first, and loadRemoteTeamOptions is used
        // only when that read gives no Team.
        if (PortalPrefs.hasVersion(orgId)) {
            taskRunner.execute(
                ServiceFactory.createTeamListUseCase(),
                TeamListUseCase.RequestValue(2, orgId),
                object : BackgroundTask.TaskCallback<TeamListUseCase.ResponseValue> {
                    override fun onSuccess(response: TeamListUseCase.ResponseValue) {
                        val teamOptions = (response.teams as List<Team>)
                            .map { FormField(orgId, it.id, "", it.name) }

                        val teamField = jobItem
                            .jobFields
                            ?.firstOrNull { it.columnName == "team_id" }

                        jobDetailViewModel.viewModelScope.launch {
                            jobUpdateLiveData.value = Pair(teamOptions, teamField)
                            jobUpdateLiveData.value = null
                        }
                    }

                    override fun onFailure(exception: AppException) {
                        loadOptions()
                    }
                },
            )
        } else {
            val getTeamsUseCase = ServiceFactory.provideGetTeamsAsync()
            CoroutineScope(Dispatchers.IO).launch {
                val teams = fold(
                    getTeamsUseCase.runUseCase(GetTeamsUseCase.RequestValue(2, orgId)),
                    emptyList<Team>(),
                ) { }

                // Stored teams are used when at least one Team exists. Otherwise the
                // remote list is requested.
                if (teams.filterIsInstance<Team>().isNotEmpty()) {
                    val teamOptions = ArrayList<FormField>()
                    teams.filterIsInstance<Team>().forEach {
                        teamOptions.add(FormField(orgId, it.id, "", it.name))
                    }

                    val teamField = jobItem.jobFields?.firstOrNull { it.columnName == "team_id" }

                    jobDetailViewModel.viewModelScope.launch {
                        jobUpdateLiveData.value = Pair(teamOptions, teamField)
                        jobUpdateLiveData.value = null
                    }
                } else {
                    // Runs inside this same IO coroutine, so the second fetch starts only after
                    // the first has finished.
                    loadRemoteTeamOptions()
                }
            }
        }
    }

    /**
     * Passes the URL to the view model unchanged; nothing here reads or checks it.
     */
    fun onQntrlUrlClicked(url: String) {
        jobDetailViewModel.onQntrlUrlClicked(url)
    }
}
