/*
 * Backs a job detail screen by fetching comments, attachments, notes, history and a timeline for
 * one orgId/jobId pair and publishing each into its own MutableLiveData for the UI to observe.
 * Most requests go through a TaskRunner with callbacks, while the timeline uses a suspend call.
 * Results are written inside jobDetailViewModel.viewModelScope, so LiveData setValue runs on the
 * main dispatcher. Several loaders write the same LiveData, so whichever response lands last
 * decides the shown value. The init block starts every load at construction, and actions such as
 * deleting a comment or adding attachments trigger targeted reloads.
 */
package app.jobdetail.fields

import activities.usecase.ActivitiesUseCase
import app.analytics.CommentAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.request.JobRequest
import androidx.lifecycle.viewModelScope
import app.attachments3.LoadAttachmentsUseCase
import com.zoho.zohoflow.ServiceFactory
import app.attachment.model.Attachment
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel
import app.comments2.DeleteCommentUseCase
import app.comments2.GetCommentsUseCase
import java.io.Serializable
import app.job.WorkItem
import kotlinx.coroutines.launch
import login.LoginStrings
import app.jobs3.FetchOrderUseCase
import app.notification5.JobDetailPermissions
import strings.StringIds
import app.contacts.Action
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.TaskRunner
import app.contacts.getOrDefault
import app.util2.dpToPx
import app.util2.getFormattedString
import app.util2.StringUtilsKt.getString
import app.util2.isNetworkConnected
import app.util2.showToastAt
import app.util2.showToastRes

class JobDetailPresenter(
    val orgId: String,
    val jobId: String,
    val jobDetailViewModel: JobDetailViewModel
) {

    /**
     * Both comment fetches fill this. Some failures write an empty list, so observers see a
     * cleared list rather than stale entries.
     */
    val comments = MutableLiveData<List<JobRequest>>()
    /**
     * Kept mutable so prependAttachments can insert in place. Each attachment response replaces it
     * wholesale.
     */
    val attachments = MutableLiveData<MutableList<Attachment>>()
    /**
     * Shared by loadNotes and loadHistory, so it holds whichever of the two responses arrived
     * last.
     */
    val history = MutableLiveData<List<Serializable>>()
    val timeline = MutableLiveData<List<Serializable>>()
    /**
     * Set from the latest attachment response. It is cleared on a 401 or, for pages after the
     * first, on errorType 9.
     */
    var hasMore: Boolean = false
    var commentsExpanded = false

    /**
     * Fires every load without waiting. The callback-based calls return at once and the timeline
     * runs in its own coroutine, so completion order is not fixed.
     */
    fun loadAll() {
        loadComments()
        loadFirstAttachments()
        loadNotesAndHistory()
        jobDetailViewModel.viewModelScope.launch {
            loadTimeline()
        }
    }

    /**
     * Runs inside viewModelScope, so the assignment below happens on the main dispatcher and may
     * set value directly. An empty ArrayList is the fallback handed to getOrDefault.
     */
    private suspend fun loadTimeline() {
        val result = ServiceFactory.createFetchOrderUseCase().runUseCase(
            FetchOrderUseCase.RequestValues(
                Action.Dismiss.instance, orgId, jobId
            )
        )
        timeline.value = result.getOrDefault(ArrayList<Serializable>()) as List<Serializable>
    }

    /**
     * Prepends new attachments to the current list and reloads the history.
     */
    fun prependAttachments(newAttachmentList: List<Attachment>) {
        // The insert happens in the coroutine, while loadHistory below starts right away without
        // waiting for it.
        jobDetailViewModel.viewModelScope.launch {
            // With no list yet, a fresh one is used. Otherwise the existing list is changed in
            // place and reassigned so observers are notified. Example: [c, d] with [a, b]
            // prepended becomes [a, b, c, d].
            val list = attachments.value ?: ArrayList()
            list.addAll(0, newAttachmentList)
            attachments.value = list
        }
        loadHistory()
    }

    /**
     * Read once at construction. When it is null, the 401 handlers below have no permission to
     * update.
     */
    val permissionUtil: JobDetailPermissions? = jobDetailViewModel.permissionUtil
    val transactionLoaded = MutableLiveData(false)

    /**
     * Declared before the init block, so it is ready when loadAll runs during construction.
     */
    private val apiService: TaskRunner = ServiceFactory.provideTaskRunner()

    /**
     * Uses execute rather than executeWrapped. On success it refetches the comments and
     * notes/history instead of removing the entry locally.
     */
    fun deleteComment(commentId: String) {
        apiService.execute(
            ServiceFactory.provideDeleteCommentUseCase(),
            DeleteCommentUseCase.DeleteCommentRequest(
                orgId,
                jobId,
                commentId
            ),
            object : BackgroundTask.TaskCallback<DeleteCommentUseCase.DeleteCommentResult> {
                override fun onSuccess(response: DeleteCommentUseCase.DeleteCommentResult) {
                    CommentAnalytics.deleteCommentSuccessful()

                    showToastAt(
                        getString(StringIds.comment_cancelled_deletion_of_comment),
                        dpToPx(80)
                    )

                    loadComments()
                    loadNotesAndHistory()
                }

                // Analytics are recorded first. Then errorType 1 selects the network message, and
                // any other failure gets the generic retry message.
                override fun onFailure(errorMessage: AppException) {
                    CommentAnalytics.deleteCommentFailed(
                        errorMessage.statusCode,
                        errorMessage.errorMessage,
                        errorMessage.errorType
                    )

                    if (errorMessage.errorType == 1) {
                        showToastAt(
                            getString(StringIds.please_check_your_network),
                            dpToPx(80)
                        )
                    } else {
                        showToastAt(
                            getString(StringIds.please_try_again_after_some_time),
                            dpToPx(80)
                        )
                    }
                }
            })
    }

    fun onUrlClicked(url: String) {
        jobDetailViewModel.onQntrlUrlClicked(url)
    }

    fun loadNextAttachmentPage() {
        if (isNetworkConnected) {
            // The offset starts just past the current list size. With 20 attachments loaded, the
            // next request starts at 21. Offline, no request is made and a toast is shown instead.
            val startIndex = (attachments.value?.size ?: 0) + 1
            loadAttachmentPage(startIndex)
        } else {
            showToastRes(LoginStrings.noInternetConnection)
        }
    }

    fun refreshHistory() {
        loadHistory()
    }

    fun updateJobDetail(jobDetail: WorkItem, shouldLoadComments: Boolean) {
        val loaded = transactionLoaded.value!!
        // Only bit 0x10 of position is tested. Example: not loaded and position 0x12, so
        // transactionLoaded becomes true and recent comments are fetched if asked. Once loaded is
        // true, neither branch changes the flag.
        if (!loaded && (jobDetail.position and 0x10) != 0) {
            transactionLoaded.value = (true)
            if (shouldLoadComments) {
                fetchCommentsRecent()
            }
        } else {
            val loadedInner = transactionLoaded.value!!
            // Reached only when the flag is false and the bit is clear. The flag is set to false
            // again, which still notifies observers, and recent comments are fetched if asked.
            if (!loadedInner && (jobDetail.position and 0x10) == 0) {
                transactionLoaded.value = (false)
                if (shouldLoadComments) {
                    fetchCommentsRecent()
                }
            }
        }

        // The job detail is published in every case, after the flag handling.
        this.jobDetail.value = jobDetail
    }

    val jobDetail = MutableLiveData<WorkItem>()

    val attachmentCount = MutableLiveData<String?>()
    val attachmentCountLive: LiveData<String?> = attachmentCount
    fun setCommentsCount(count: String) {
        jobDetailViewModel.commentsLabel.set(
            getFormattedString(StringIds.comments_count, count)
        )
    }

    private fun loadNotesAndHistory() {
        loadNotes()
        loadHistory()
    }

    /**
     * Writes history just as loadHistory does, but never touches transactionLoaded. Failures are
     * ignored, so the last value stays.
     */
    private fun loadNotes() {
        apiService.executeWrapped(ServiceFactory.createActivitiesUseCase(),
            ActivitiesUseCase.RequestValues(
                2,
                orgId,
                jobId
            ),
            object : BackgroundTask.TaskCallback<ActivitiesUseCase.ResponseValue> {
                override fun onSuccess(response: ActivitiesUseCase.ResponseValue) {
                    jobDetailViewModel.viewModelScope.launch {
                        history.setValue(response.getActivities() as List<Serializable>)
                    }
                }

                override fun onFailure(errorMessage: AppException) {
                }
            })
    }

    private fun loadHistory() {
        apiService.executeWrapped(ServiceFactory.createActivitiesUseCase(),
            ActivitiesUseCase.RequestValues(
                0,
                orgId,
                jobId
            ),
            object : BackgroundTask.TaskCallback<ActivitiesUseCase.ResponseValue> {
                override fun onSuccess(response: ActivitiesUseCase.ResponseValue) {
                    jobDetailViewModel.viewModelScope.launch {
                        // The later of this and loadNotes to finish decides what history shows.
                        history.value = (response.getActivities() as List<Serializable>)

                        // mark the transactions as loaded once the history has arrived
                        val loaded = jobDetailViewModel.transactionLoaded.value
                        // This updates the view model's transactionLoaded, not the presenter's
                        // field of the same name. A null value is left as it is.
                        if (loaded != null && !loaded) {
                            jobDetailViewModel.transactionLoaded.value = true
                        }
                    }
                }

                override fun onFailure(errorMessage: AppException) {
                }
            })
    }

    /**
     * Requests with first argument 2 and offset 0. Its result competes with loadAttachmentPage(0),
     * which loadFirstAttachments starts at the same time.
     */
    private fun loadAttachments() {
        apiService.executeWrapped(ServiceFactory.provideFetchAttachmentsUseCase(),
            LoadAttachmentsUseCase.LoadRequestValues(
                2,
                orgId,
                jobId,
                "attachments",
                0
            ),
            object : BackgroundTask.TaskCallback<LoadAttachmentsUseCase.LoadResponseValues> {
                override fun onSuccess(response: LoadAttachmentsUseCase.LoadResponseValues) {
                    // hasMore is written straight from the callback, while the list is set inside
                    // the coroutine.
                    hasMore = response.isLoadMoreAvailable
                    jobDetailViewModel.viewModelScope.launch {
                        attachments.value = response.attachmentList as MutableList<Attachment>
                    }
                }

                override fun onFailure(errorMessage: AppException) {
                }
            })
    }

    fun loadFirstAttachments() {
        // Both requests write attachments and hasMore, so the one finishing later wins.
        loadAttachments()
        loadAttachmentPage(0)
    }

    private fun loadAttachmentPage(from: Int) {
        apiService.executeWrapped(ServiceFactory.provideFetchAttachmentsUseCase(),
            LoadAttachmentsUseCase.LoadRequestValues(
                0,
                orgId,
                jobId,
                "attachments",
                from
            ),
            object : BackgroundTask.TaskCallback<LoadAttachmentsUseCase.LoadResponseValues> {
                override fun onSuccess(response: LoadAttachmentsUseCase.LoadResponseValues) {
                    hasMore = response.isLoadMoreAvailable
                    jobDetailViewModel.viewModelScope.launch {
                        attachments.value = response.attachmentList as MutableList<Attachment>
                    }
                }

                // A 401 resets the permission's attachment count to 0 through postValue, which
                // works from any thread. It also stops paging and clears the list, and the return
                // skips the errorType check.
                override fun onFailure(errorMessage: AppException) {
                    // Access denied/unauthorized → treat as no permission for attachments
                    if (errorMessage.statusCode == 401) {
                        permissionUtil?.attachmentCount?.postValue(0)

                        hasMore = false

                        jobDetailViewModel.viewModelScope.launch {
                            attachments.setValue(ArrayList())
                        }
                        return
                    }

                    // errorType 9 ends paging only for later pages. A failure at offset 0, or of
                    // any other type, leaves hasMore and the list unchanged.
                    if (from != 0 && errorMessage.errorType == 9) {
                        hasMore = false
                    }
                }
            })
    }

    /**
     * Fetches with first argument 0. loadComments starts it right after fetchCommentsRecent, and
     * both write comments.
     */
    private fun fetchComments() {
        apiService.executeWrapped(
            ServiceFactory.provideGetCommentsUseCase(),
            GetCommentsUseCase.GetCommentsRequest(
                0,
                orgId,
                jobId
            ),
            object : BackgroundTask.TaskCallback<GetCommentsUseCase.GetCommentsResult> {
                override fun onSuccess(response: GetCommentsUseCase.GetCommentsResult) {
                    jobDetailViewModel.viewModelScope.launch {
                        comments.setValue(response.getComments() as List<JobRequest>)
                    }
                }

                // A 401 also posts 0 to commentsPermission. A 401 that carries errorType 8 runs
                // both blocks and clears the list twice. Other failures leave comments unchanged.
                override fun onFailure(errorMessage: AppException) {
                    // Access denied/unauthorized → disable comments permission
                    if (errorMessage.statusCode == 401) {
                        permissionUtil?.commentsPermission?.postValue(0)

                        jobDetailViewModel.viewModelScope.launch {
                            comments.setValue(ArrayList())
                        }
                    }
                    if (errorMessage.errorType == 8) {
                        jobDetailViewModel.viewModelScope.launch {
                            comments.setValue(ArrayList())
                        }
                    }
                }
            })
    }

    private fun fetchCommentsRecent() {
        apiService.executeWrapped(
            ServiceFactory.provideGetCommentsUseCase(),
            GetCommentsUseCase.GetCommentsRequest(
                2,
                orgId,
                jobId
            ),
            object : BackgroundTask.TaskCallback<GetCommentsUseCase.GetCommentsResult> {
                override fun onSuccess(response: GetCommentsUseCase.GetCommentsResult) {
                    jobDetailViewModel.viewModelScope.launch {
                        comments.setValue(response.getComments() as List<JobRequest>)
                    }
                }

                // Unlike fetchComments, every failure here clears the list.
                override fun onFailure(errorMessage: AppException) {
                    jobDetailViewModel.viewModelScope.launch {
                        comments.setValue(ArrayList())
                    }
                }
            })
    }

    /**
     * Both requests are in flight at once, so which list observers end up with depends on the
     * response that arrives last.
     */
    fun loadComments() {
        fetchCommentsRecent()
        fetchComments()
    }

    /**
     * Exposed read-only through the Live properties below, so observers cannot write to them.
     */
    val commentCount = MutableLiveData<JobRequest?>()
    val commentCountLive: LiveData<JobRequest?> = commentCount
    val noteStatus = MutableLiveData<Pair<JobRequest, String>?>()
    val noteStatusLive: LiveData<Pair<JobRequest, String>?> = noteStatus

    /**
     * Runs after every property initializer above it, so apiService, permissionUtil and all
     * LiveData fields exist when loadAll starts the requests.
     */
    init {
        loadAll()
    }
}
