/*
 * Keeps the portal's services in items, filled page by page by a background use case, and
 * publishes the part matching the search text as the model. startLoading asks for page 0 and
 * loadPage asks for later ones. Each success merges its page and reruns search with the last text,
 * so a page that arrives mid-search is still filtered. updateView then redraws the list.
 */
package app.portal3

import app.addrequest.ui.ServiceSelectView
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.BasePresenter
import app.portal.domain.GetPortalsUseCase
import com.zoho.zohoflow.ServiceFactory
import layout.ServiceSummary

/**
 * Service search of the add request screen: loads the portal's services page by page and shows
 * those whose name or prefix holds the search text, prefix matches first.
 */
class ServiceSearchPresenter(private val portalId: String) : BasePresenter() {

    private var searchText = ""
    private var items: List<ServiceSummary> = emptyList()

    override fun startLoading() {
        super.startLoading()
        fetchPage(0, 0)
    }

    private fun fetchPage(startIndex: Int, requestType: Int) {
        isLoading = true
        taskRunner.execute(ServiceFactory.provideGetPortalsUseCase(), GetPortalsUseCase.RequestValues(requestType, portalId, startIndex, true),
                object : BackgroundTask.TaskCallback<GetPortalsUseCase.ResponseValues> {
                    override fun onSuccess(response: GetPortalsUseCase.ResponseValues) {
                        isLoading = false
                        // A page from index 0 replaces the list, and any later page is appended to
                        // it.
                        @Suppress("UNCHECKED_CAST")
                        items = if (startIndex == 0) response.serviceList as List<ServiceSummary>
                        else items + response.serviceList as List<ServiceSummary>
                        search(searchText)
                    }

                    override fun onFailure(errorMessage: AppException) {
                        isLoading = false
                        pending = false
                        loadingState.set(false)
                        handler.post { (view as? ServiceSelectView)?.showError() }
                    }
                })
    }

    /** Asks for the next page once the last visible row is within five of the end of a full page. */
    fun loadPage(itemCount: Int, pastVisible: Int) {
        // Only lists of at least 100 rows ask for more. With itemCount 100, pastVisible 95 gives
        // 100 > 99 and fetches from index 100 with request type 1, while pastVisible 94 does not.
        // A fetch already running blocks another.
        if (itemCount >= 100 && pastVisible + 5 > itemCount - 1 && !isLoading) {
            fetchPage(itemCount, 1)
        }
    }

    fun search(text: String) {
        searchText = text
        // Blank text shows everything. Otherwise case-insensitive prefix matches come first, then
        // substring matches, and distinct drops the prefix matches that repeat there, so for "ab"
        // the service "Abc" comes before "Xab".
        val filtered = if (text.isBlank()) items
        else (items.filter { it.serviceName.startsWith(text, true) || it.prefix.startsWith(text, true) } +
                items.filter { it.serviceName.contains(text, true) || it.prefix.contains(text, true) }).distinct()
        setModel(filtered)
    }

    override fun updateView() {
        val view = view as? ServiceSelectView ?: return
        @Suppress("UNCHECKED_CAST")
        val services = model as List<ServiceSummary>
        view.reloadList()
        view.showJobs(services)
        if (services.isEmpty()) {
            // An empty list with no search text means there are no services, so the none state
            // shows. With search text it means nothing matched, so the empty state shows.
            if (searchText.isBlank()) view.showNoneSelected() else view.showEmptyState()
        }
    }
}
