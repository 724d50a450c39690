/*
 * Base fragment that shows a job list driven by a BaseJobListViewModel. onCreateView inflates the
 * binding and builds the TaskListAdapter, the sticky-header decoration and an infinite-scroll
 * listener that asks the view model for more pages. onViewCreated then wires pull-to-refresh,
 * binds the view model and starts observing it. Subclasses supply the list and loading observers
 * and react to scrolling and assignee updates. Card callbacks send selection, swipe, sort, filter
 * and assignee actions to the view model or to the host's mListener.
 */
package app.joblist

import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import assignee.AssigneeFragment
import decoration.StickyHeaderDecoration
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.JobListFragmentBinding
import app.job.Job
import app.jobs.ui.InfiniteScrollListener
import app.jobs5.ItemsProvider
import app.res.ResourceIdsA
import app.util2.TransitionViews
import app.util2.loadingLiveData
import app.util2.hideKeyboard
import app.util2.showAppToast
import app.web.SortDialogFragment
import com.zoho.zohoflow.SharedViewModel
import com.zoho.zohoflow.alreTec.viewModel.BaseJobListViewModel
import form.field.LayoutProfilePermission
import model.FilterItem
import taskList.TaskListAdapter

abstract class BaseViewModelJobListFragment : BaseBottomSheetFragment<BasePresenter>(),
    JobCardViewHolder.JobCardListener,
    SortDialogFragment.OnSortChangedListener,
    JobCardViewHolder.JobCardHost {

    protected lateinit var binding: JobListFragmentBinding
    protected lateinit var adapter: TaskListAdapter
    protected lateinit var stickyHeaderDecoration: StickyHeaderDecoration
    protected lateinit var linearLayoutManager: LinearLayoutManager
    private var badgeView: TextView? = null
    private var itemAnimator: RecyclerView.ItemAnimator? = null
    // when set, onAssigneeUpdated is called once the assignee update completes
    protected var assigning = false
    /**
     * Not assigned here: a subclass must set it before onViewCreated, which reads it unchecked; an
     * uninitialized lateinit throws there.
     */
    protected lateinit var viewModel: BaseJobListViewModel
    lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Scoped to the activity, so the selected item view recorded in onJobSelected is visible to
     * other fragments of the same activity.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Wraps the portal user list as an ItemsProvider, which the adapter takes as its empty-tasks
     * provider.
     */
    class PortalUserList(private val portalUsers: List<*>) : ItemsProvider {
        override fun getItems(): List<*> = portalUsers
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, ResourceIdsA.jobListFragment, container, false)
        adapter = TaskListAdapter(this, this)
        // Built after the adapter because the decoration takes the adapter along with the list.
        stickyHeaderDecoration = StickyHeaderDecoration(binding.jobsList, adapter, true)
        binding.jobsList.addItemDecoration(stickyHeaderDecoration)
        setupRecyclerView()
        return binding.root
    }

    override fun onDestroy() {
        // removeObserver only matches the instance that was registered, so getEventObserver must
        // return the same object on every call.
        loadingLiveData.removeObserver(getEventObserver())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the list's default animator, with its change duration set to 300 ms, before the
        // list's own animation is turned off.
        itemAnimator = binding.jobsList.itemAnimator
        if (itemAnimator != null) {
            itemAnimator!!.changeDuration = 300L
        }
        binding.jobsList.itemAnimator = null
        binding.refreshLayout.setNestedScrollingEnabled(false)
        binding.refreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        binding.setViewModel(viewModel)
        observeData()
    }

    private fun observeData() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
        // though the fragment lives on.
        viewModel.jobList.observe(viewLifecycleOwner, getJobListObserver())
        viewModel.message.observe(
            viewLifecycleOwner,
            Observer { message: String? ->
                if (message != null) {
                    showAppToast(message)
                }
            })
        viewModel.userList.observe(
            viewLifecycleOwner,
            Observer { list: List<*>? -> updatePortalUsers(list!!) })
        // loadingLiveData is a shared top-level value rather than part of viewModel, which is why
        // onDestroy also removes this observer explicitly.
        loadingLiveData.observe(viewLifecycleOwner, getEventObserver())
    }


    // swiping a job opens the transition dialog for it
    fun RecyclerView.attachItemTouchHelper() {
        // A card holder takes its ids from the bound model's Job, and a plain JobViewHolder takes
        // them from its job. The dialog opens only when portal, service and job id are all
        // non-null.
        itemTouchHelper =
            TransitionViews.createSwipeHelper(context) { viewHolder: RecyclerView.ViewHolder ->
                if (viewHolder is JobCardViewHolder) {
                    val portalId = (viewHolder.binding.model?.jobData?.get() as Job?)?.portalId
                    val jobId = (viewHolder.binding.model?.jobData?.get() as Job?)?.jobId
                    val serviceId = (viewHolder.binding.model?.jobData?.get() as Job?)?.serviceId
                    if (portalId != null && serviceId != null && jobId != null) {
                        showTransitionDialog(portalId, serviceId, jobId)
                    }
                } else if (viewHolder is JobViewHolder) {
                    val portalId = viewHolder.job?.portalId
                    val jobId = viewHolder.job?.jobId
                    val serviceId = viewHolder.job?.serviceId
                    if (portalId != null && serviceId != null && jobId != null) {
                        showTransitionDialog(portalId, serviceId, jobId)
                    }
                }
                // Runs for every swiped holder, even when no dialog was opened.
                reattachTouchHelper(this)
            }
        itemTouchHelper.attachToRecyclerView(this)
    }

    // detaches and re-attaches the helper to reset its swipe state
    private fun reattachTouchHelper(view: RecyclerView) {
        itemTouchHelper.attachToRecyclerView(null)
        itemTouchHelper.attachToRecyclerView(view)
    }

    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(context)
        binding.jobsList.layoutManager = linearLayoutManager
        // Each page request goes to viewModel.loadMore with the page number, and each scroll event
        // goes to the subclass's onListScrolled.
        binding.jobsList.addOnScrollListener(object : InfiniteScrollListener(
            linearLayoutManager,
            null, 20, 100
        ) {
            override fun onLoadMore(pendingPage: Int) {
                viewModel.loadMore(pendingPage)
            }

            override fun onScrollPosition(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onListScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Hides the keyboard only while attached to an activity, records the tapped view in the shared
     * model, then asks the host to open the job.
     */
    override fun onJobSelected(holder: RecyclerView.ViewHolder, job: Job) {
        val activity = activity
        if (activity != null) {
            activity.hideKeyboard()
        }
        sharedViewModel.selected(holder.itemView)
        mListener.openJobDetails(job.portalId, job.jobId, holder.itemView)
    }

    fun showTransitionDialog(portalId: String, serviceId: String, jobId: String) {
        val bs: TransitionBottomSheet =
            TransitionBottomSheet.newInstance(portalId, serviceId, jobId)
        // Makes this fragment the sheet's target, with request code 0, so the sheet can reach it.
        bs.setTargetFragment(this, 0)
        // activity!! throws if the fragment is not attached when this is called.
        bs.show(activity!!.supportFragmentManager, "transition_dialog")
    }


    /**
     * With a count of 3 the badge shows a bold "3". With 0 or less its text is cleared. Nothing
     * happens while badgeView is null.
     */
    protected fun updateBadge(visible: Boolean?, i: Int) {
        if (badgeView != null) {

            if (i > 0) {
                badgeView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                badgeView?.text = i.toString()
            } else {
                badgeView?.text = ""
            }
        }
    }

    protected fun setJobs(jobs: List<Any?>) {
        adapter.setTasks(jobs)
    }


    fun reloadLocal() {
        viewModel.onRefreshLocal()
    }

    /**
     * On the JVM this method is named onFilterApply2. Kotlin callers still use onFilterApply.
     */
    @JvmName("onFilterApply2")
    fun onFilterApply(selectedFields: List<Any?>, i: Int) {
        // Unchecked cast: the elements are not checked as FilterItem until the view model uses
        // them.
        viewModel.onFilterApply(selectedFields as List<FilterItem>, i)
    }

    /**
     * Receives every jobList value and should push the jobs to the adapter, for example through
     * setJobs.
     */
    abstract fun getJobListObserver(): Observer<Any?>

    abstract fun getEventObserver(): Observer<Any?>

    abstract fun onAssigneeUpdated()

    /**
     * Receives every scroll event from the infinite-scroll listener.
     */
    abstract fun onListScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

    fun updatePortalUsers(portalUsers: List<*>) {
        // Public, so it can be called before onCreateView creates the adapter; such a call is
        // dropped.
        if (::adapter.isInitialized) {
            adapter.setEmptyTasksProvider(PortalUserList(portalUsers))
        }
    }

    protected fun updateStickyHeader(header: String) {
        // Cached headers are cleared so they are redrawn for the new sort key. Both guards allow
        // calling this before the view exists.
        if (this::stickyHeaderDecoration.isInitialized)
            stickyHeaderDecoration.clearCache()
        if (this::adapter.isInitialized)
            adapter.setSortKey(header)
    }

    override fun getJobFilter(): LayoutProfilePermission? {
        return viewModel.layoutPermission
    }

    override fun onSortChanged(groupBy: String, sortBy: String) {
        viewModel.groupByAndSortBy(groupBy, sortBy)
    }

    /**
     * The view model is told of the click first. The picker then opens only if the job is in the
     * current list and bit 2 of its position is clear. For example, position 5 (101) gives 0 and
     * opens it, while position 6 (110) gives 2 and does not.
     */
    override fun showServiceError(jobId: String) {
        viewModel.assigneeClicked(jobId)
        val jobs = viewModel.jobList.value as List<*>?
        if (jobs != null) {
            val currentJob = jobs.filterIsInstance<Job>().firstOrNull { it.jobId == jobId }
            if (currentJob != null) {
                val pending = (currentJob.position and 2) == 0
                if (pending) {
                    val portalId = currentJob.portalId
                    val teamId = currentJob.teamId
                    val assigneeId = currentJob.assigneeId
                    val serviceId = currentJob.serviceId
                    showAssigneePicker(portalId, teamId, assigneeId, serviceId, jobId)
                }
            }
        }
    }


    private fun showAssigneePicker(
        portalId: String, teamId: String, assigneeId: String,
        serviceId: String, jobId: String
    ) {
        // The assignee chosen is handled by the view model. The update's completion callback is
        // passed only when assigning is true.
        mListener.showAssigneeSelection(portalId, teamId, assigneeId, object : AssigneeFragment.AssigneeListener {
            override fun onAssigneeSelected(assigneeId: String) {
                // assigning is read when the user picks someone, not when the picker is opened.
                if (assigning) {
                    viewModel.updateAssignee(assigneeId) { onAssigneeUpdated() }
                } else {
                    viewModel.updateAssignee(assigneeId)
                }
            }

            // Returns 0 because the listener holds no file descriptors, and writeToParcel writes
            // nothing.
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
            }
        }, serviceId, jobId)
    }

}
