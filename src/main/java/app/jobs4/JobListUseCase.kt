/*
 * Fetches a portal's jobs through the repository, then groups and sorts them in memory as the
 * request asks. perform maps the request onto the syncServices call. Inside the runOnFailure block
 * it records a timestamp preference when requestType is 0, then hands the list to groupJobs.
 * groupJobs either buckets the sorted jobs by description or workProcessName, or keeps only the
 * jobs whose workProcessName equals groupBy. Both paths go through sortJobs, which picks the
 * ascending or descending sorter from sort_order. No state is kept between calls apart from the
 * stored preference.
 */
package app.jobs4

import app.contacts.ApiResult
import app.contacts.UseCase
import app.contacts.runOnFailure
import app.job.Job
import app.repository.SyncRepository
import app.util2.PrefsHelper
import app.util2.DateUtilsKt.nowMillisString

/**
 * Job List Use Case
 * Fetches paginated job list for a portal
 */
class JobListUseCase(
    private val repository: SyncRepository
) : UseCase<JobListUseCase.Request, List<Job>>() {

    /**
     * Every field except portalId has a default, so Request(portalId) asks for 100 jobs from index
     * 0, grouped by timeline and sorted by modified_on in descending order.
     */
    data class Request(
        val portalId: String,
        val index: Int = 0,
        val range: Int = 100,
        val groupBy: String = "timeline",
        val sortBy: String = "modified_on",
        val type: String = "0",
        val sort_order: String = "descending",
        val requestType: Int = 0,
        val layoutId: String = "-1",
        val query: String = ""
    )

    override suspend fun perform(request: Request): List<Job> {
        /**
         * For the two built-in groupings, layoutId is passed as the search value; any other
         * groupBy is treated as a work process name and sent instead, so groupBy "Install" sends
         * search "Install".
         */
        val effectiveLayoutId = if (request.groupBy == "timeline" || request.groupBy == "orchestration") {
            request.layoutId
        } else {
            request.groupBy
        }

        val jobs = (repository.syncServices(
            portalId = request.portalId,
            requestType = request.index,
            selected = request.range,
            subType = request.groupBy,
            userId = request.type,
            sortBy = request.sortBy,
            order = request.sort_order,
            availableOnly = request.requestType,
            search = effectiveLayoutId,
            status = request.query
        ) as ApiResult<List<Job>>).runOnFailure {
            // Save last updated time for "my" jobs
            if (request.requestType == 0) {
                // The current time is stored as a string under the companion key, and only when
                // requestType is 0.
                PrefsHelper.setStringPref(LAST_MY_JOB_LIST_UPDATED_TIME, nowMillisString())
            }
        }

        return groupJobs(jobs, request)
    }

    private fun groupJobs(jobs: List<Job>, request: Request): List<Job> {
        val result = mutableListOf<Job>()
        val groupByKey = request.groupBy

        when (groupByKey) {
            "timeline" -> {
                // mutableMapOf keeps insertion order, so groups appear in the order their first
                // job appears in the sorted list, and each group keeps the sorted order: sorted
                // A(x), B(y), C(x) gives A, C, B.
                val grouped = mutableMapOf<String, MutableList<Job>>()
                sortJobs(jobs, request).forEach { job ->
                    grouped.getOrPut(job.description) { mutableListOf() }.add(job)
                }
                grouped.forEach { (_, groupItems) -> result.addAll(groupItems) }
            }
            "orchestration" -> {
                val grouped = mutableMapOf<String, MutableList<Job>>()
                sortJobs(jobs, request).forEach { job ->
                    grouped.getOrPut(job.workProcessName) { mutableListOf() }.add(job)
                }
                grouped.forEach { (_, groupItems) -> result.addAll(groupItems) }
            }
            else -> {
                // Jobs are filtered before sorting, so if none has a matching workProcessName the
                // result is empty.
                val matchingJobs = jobs.filter { it.workProcessName == request.groupBy }
                result.addAll(sortJobs(matchingJobs, request))
            }
        }
        return result
    }

    private fun sortJobs(jobs: List<Job>, request: Request): List<Job> {
        // Any sort_order other than the two known values falls back to ascending.
        return when (request.sort_order) {
            "ascending" -> sortAscending(jobs, request.sortBy)
            "descending" -> sortDescending(jobs, request.sortBy)
            else -> sortAscending(jobs, request.sortBy)
        }
    }

    // Lists the latest values first; jobs without a due date go last. Unknown sort keys give an empty list.
    private fun sortDescending(jobs: List<Job>, sortBy: String): List<Job> {
        val result = mutableListOf<Job>()
        when (sortBy) {
            "duedate" -> {
                val withoutDueDate = mutableListOf<Job>()
                jobs.sortedByDescending { it.dueDate }.forEach { job ->
                    if (job.dueDate.isEmpty()) withoutDueDate.add(job) else result.add(job)
                }
                // Inserting at result.size appends the undated jobs after the dated ones, which
                // are already in descending order.
                result.addAll(result.size, withoutDueDate)
            }
            "created_on" -> result.addAll(jobs.sortedByDescending { it.label })
            "modified_on" -> result.addAll(jobs.sortedByDescending { it.dueDateText })
        }
        return result
    }

    // Lists the earliest values first; jobs without a due date go first. Unknown sort keys give an empty list.
    private fun sortAscending(jobs: List<Job>, sortBy: String): List<Job> {
        val result = mutableListOf<Job>()
        when (sortBy) {
            "duedate" -> {
                val withoutDueDate = mutableListOf<Job>()
                jobs.sortedBy { it.dueDate }.forEach { job ->
                    if (job.dueDate.isEmpty()) withoutDueDate.add(job) else result.add(job)
                }
                // Index 0 places the undated jobs ahead of the dated ones, which stay in ascending
                // order.
                result.addAll(0, withoutDueDate)
            }
            "created_on" -> result.addAll(jobs.sortedBy { it.label })
            "modified_on" -> result.addAll(jobs.sortedBy { it.dueDateText })
        }
        return result
    }

    companion object {
        private const val LAST_MY_JOB_LIST_UPDATED_TIME = "last_my_job_list_updated_time"
    }
}
