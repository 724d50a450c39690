/*
 * Loads notifications through use cases run on taskRunner, stores them as the presenter's model,
 * and on updateView groups them into Today, Yesterday and Older sections for NotificationsView.
 * startLoading calls refresh, which starts loadFirstPage and a full-page requestNotifications
 * together, and each success passes its list to setModel. Paging runs through loadMoreIfNeeded,
 * which sets pending and requests from the first notification's moreKey. Failures set loaded,
 * emptyState or loadingState2, which are flags the view can observe. Tapping a new notification
 * sends a clear request and then asks the view to open the job.
 */
package app.notification

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.contacts.AppException
import app.contacts.Attachable
import app.contacts.BackgroundTask
import app.contacts.BasePresenter
import app.notification2.Notification
import app.notification3.ClearNotificationUseCase
import app.notification3.FetchBadgeCountUseCase
import app.notification3.FetchNotificationsUseCase
import app.res.StringIds
import app.util2.StringUtilsKt.getString2
import app.util2.isNetworkConnected
import app.util2.DateUtilsKt.isToday
import app.util2.DateUtilsKt.isWithinYesterday
import app.util2.showAppToast
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseApplication

class NotificationListPresenter : BasePresenter() {
    private val pageSize = 100
    /**
     * Set once a requestNotifications call finishes or paging stops. After that, a failure in
     * loadFirstPage no longer sets loadingState2.
     */
    private var loaded = false
    /**
     * A success only calls onRetry on the view. A failure is dropped without any change to state.
     */
    private fun fetchCounts() {
        taskRunner.execute(
            ServiceFactory.provideFetchBadgeCountUseCase(),
            FetchBadgeCountUseCase.BadgeRequestValues(),
            object : BackgroundTask.TaskCallback<FetchBadgeCountUseCase.BadgeResponseValue> {
                override fun onSuccess(response: FetchBadgeCountUseCase.BadgeResponseValue) {
                    (view as NotificationsView?)?.onRetry()
                }

                override fun onFailure(errorMessage: AppException) {
                }
            })
    }

    private fun loadFirstPage() {
        // fetch type 2 with a first page of 50 items
        taskRunner.execute(
            ServiceFactory.provideFetchNotificationsUseCase(),
            FetchNotificationsUseCase.FetchNotificationsRequestValues(
                2,
                50, null, null
            ),
            object : BackgroundTask.TaskCallback<FetchNotificationsUseCase.FetchNotificationsResponseValue> {
                override fun onSuccess(response: FetchNotificationsUseCase.FetchNotificationsResponseValue) {
                    // An empty first page sets loadingState2 but is still passed to setModel.
                    if (response.notificationList.isEmpty()) {
                        loadingState2.set(true)
                    }
                    setModel(response.notificationList)
                }

                override fun onFailure(errorMessage: AppException) {

                    if (!loaded) {
                        loadingState2.set(true)
                    }
                }
            })
    }

    /**
     * Starts both requests without waiting for either to finish, so their callbacks may run in
     * either order.
     */
    private fun refresh() {
        loadFirstPage()
        requestNotifications(pageSize)
    }

    // fetch type 1 loads the next page after the current list
    private fun requestNotifications(
        count: Int,
        fetchType: Int = 0
    ) {
        val model = this.model as List<Notification>?

        if (fetchType == 1 && (model?.firstOrNull()
                ?.moreKey == null || (model?.firstOrNull()?.moreKey?.isBlank() == true))
        ) {
            (view as NotificationsView?)?.updateLoadingState(false, true)
            (view as NotificationsView?)?.hideRefreshing()
            loaded = true
            return
        }

        // Even a non-paging call continues from the first item's moreKey when a model exists. An
        // empty key is sent as null.
        var from: String? = null
        if (model?.isNotEmpty() == true) {
            from = model.firstOrNull()?.moreKey
            if(from=="")from=null
        }
        taskRunner.execute(
            ServiceFactory.provideFetchNotificationsUseCase(),
            FetchNotificationsUseCase.FetchNotificationsRequestValues(fetchType, count, null, from),
            object : BackgroundTask.TaskCallback<FetchNotificationsUseCase.FetchNotificationsResponseValue> {
                override fun onSuccess(response: FetchNotificationsUseCase.FetchNotificationsResponseValue) {
                    loaded = true
                    // A response with fewer than 25 items calls updateLoadingState(false, true).
                    // The adapter uses the same threshold of 25 to decide on a loading row.
                    if (response.notificationList.size < 25) (view as NotificationsView?)?.updateLoadingState(
                        false,
                        true
                    )
                    loadingState2.set(false)
                    (view as NotificationsView?)?.hideRefreshing()
                    setModel(response.notificationList)
                    fetchCounts()
                }

                override fun onFailure(errorMessage: AppException) {
                    loaded = true
                    (view as NotificationsView?)?.hideRefreshing()
                    loadingState2.set(false)
                    // With errorType 1 and no network, an empty or null model becomes an empty
                    // list with isLoading set. updateView then takes the showError branch.
                    if (errorMessage.errorType == 1 && !isNetworkConnected) {
                        showAppToast(BaseApplication.getInstance().getString(StringIds.noNetworkConnection))
                        if (model == null || (model as List<*>).isEmpty()) {
                            setModel(listOf<Notification>())
                            isLoading = true
                            (view as NotificationsView?)?.showError()
                        }
                    } else if (errorMessage.errorType == 6) {
                        showAppToast(getString2(StringIds.unauthorizedError))
                    }
                    // This reads as (fetchType == 1 and errorType == 9) or offline. In either case
                    // empty-state handling is skipped.
                    if (fetchType == 1 && errorMessage.errorType == 9 || !isNetworkConnected) {
                        (view as NotificationsView?)?.updateLoadingState(false, true)
                    } else if (model == null || (model as List<*>).isEmpty()) {
                        emptyState.set(true)
                        setModel(listOf<Notification>())
                    }
                }
            })
    }

    /**
     * Sorts the list in place, newest first by string comparison of time, so the result is
     * chronological only if the time strings sort that way. One pass then adds each non-empty
     * section after its header. For example, two items from today and one older item give Today,
     * a, b, Older, c.
     */
    private fun groupByDate(list: MutableList<Notification>): List<Attachable> {
        val result: MutableList<Attachable> = ArrayList()
        // descending by time string, compared case-insensitively
        val sort =
            compareByDescending<Notification, String>(String.CASE_INSENSITIVE_ORDER) { it.time }
        list.sortWith(sort)
        var i = 0
        if (list.isNotEmpty() && isToday(list[0].time)) {
            result.add(NotificationHeader(getString2(StringIds.today)))
            while (i < list.size && isToday(list[i].time)) {
                result.add(list[i])
                i++
            }
        }
        if (i < list.size && isWithinYesterday(list[i].time)) {
            result.add(NotificationHeader(getString2(StringIds.yesterday)))
            while (i < list.size && isWithinYesterday(list[i].time)) {
                result.add(list[i])
                i++
            }
        }
        if (i < list.size) {
            result.add(NotificationHeader(getString2(StringIds.older)))
            while (i < list.size) {
                result.add(list[i])
                i++
            }
        }
        return result
    }

    val emptyState = ObservableField(false)
    private var notifications: List<Attachable> = ArrayList()

    private fun markAsRead(notification: Notification) {
        val request = ClearNotificationUseCase.ClearNotificationRequestValues(notification.portalId, notification.nfk)
        // Fire-and-forget, because EmptyResponseCallback ignores both the result and the failure.
        taskRunner.execute(ServiceFactory.provideClearNotificationUseCase(), request, EmptyResponseCallback())
    }

    override fun startLoading() {
        super.startLoading()
        refresh()
    }

    override fun updateView() {
        // The grouped list is kept because onItemClick indexes it with the adapter's row
        // positions, header rows included.
        notifications = groupByDate((model as Collection<Notification>).toMutableList())
        (view as NotificationsView?)?.showNotifications(notifications)
        if ((model as Collection<Notification>).isNotEmpty()) {
            emptyState.set(false)
            isLoading = false
        } else if (isLoading) {
            (view as NotificationsView?)?.showError()
        }
    }

    /**
     * Requests more once the last visible row is within five rows of the end. For example, with
     * itemCount 30 a lastVisible of 25 triggers (30 > 29) but 24 does not. pending blocks repeat
     * calls while a request is outstanding.
     */
    fun loadMoreIfNeeded(itemCount: Int, lastVisible: Int) {
        if (lastVisible + 5 > itemCount - 1 && !pending) {
            pending = true
            requestNotifications(itemCount, 1)
        }
    }

    fun onItemClick(position: Int, clickedView: View) {
        // The cast requires the clicked position to hold a Notification row in the grouped list.
        val n = notifications[position] as Notification
        if (n.isNew) markAsRead(n)
        (view as NotificationsView?)?.onJobActionClicked(n.portalId, n.entityId, clickedView)
    }

    val loadingState2 = ObservableBoolean(false)


    /**
     * Unlike refresh, this skips loadFirstPage.
     */
    fun reload() {
        requestNotifications(pageSize)
    }


    class EmptyResponseCallback : BackgroundTask.TaskCallback<BackgroundTask.TaskResult> {
        override fun onSuccess(response: BackgroundTask.TaskResult) {}

        override fun onFailure(errorMessage: AppException) {}
    }
}
