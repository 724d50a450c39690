/*
 * Runs a job search inside a bottom sheet: each trimmed edit of the search field goes to
 * SearchViewModel, and the view model's jobList and users LiveData fill a JobsAdapter that pages
 * with an infinite scroll listener. A tap opens job details, a swipe opens a transition dialog,
 * and a service error opens an assignee picker. onCreateView wires all listeners, observers, the
 * sheet behavior and its dismiss overlay in a fixed order, and onViewCreated then posts a collapse
 * or expand by orientation. Sheet state changes update MainActivity's initialized flag and
 * navigation, and hiding the sheet pops the back stack through the "search fragment" tag.
 */
package app.search

import android.os.Bundle
import android.os.Parcel
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.addrequest.ui.ServicesFragment
import app.blueprint.ReportListFragment
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.SearchBarBinding2
import app.events2.JobEvent
import app.joblist.JobCardViewHolder
import app.joblist.JobListFragment
import app.joblist.MyRequestsFragment
import app.joblist.TransitionBottomSheet
import app.job.Job
import app.jobs.ui.InfiniteScrollListener
import app.jobs.ui.JobsAdapter
import app.res.R
import app.settings.SettingsFragment
import app.type.LayoutEventLauncher
import app.util2.TransitionViews
import app.util2.addDismissOverlay
import app.util2.doOnPreDraw
import app.util2.dpToPx
import app.util2.getActionBarSize
import app.util2.getFragmentBeforeTag
import app.util2.getPreviousFragment
import app.util2.getTopFragment
import app.util2.hideKeyboardFrom
import app.util2.isPortrait
import app.util2.popBackStackToTag
import app.util2.BottomSheetUtilsKt
import app.util2.toggleKeyboard
import assignee.AssigneeFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.MainActivity
import com.zoho.zohoflow.search.SearchViewModel.SearchViewModel
import kotlinx.coroutines.launch
import users.ui.UsersListFragment
import kotlin.math.roundToInt

class SearchFragment : BaseBottomSheetFragment<BasePresenter>() {

    /**
     * Assigned in onCreateView, so every view access below needs onCreateView to have run first.
     */
    private lateinit var mBinding: SearchBarBinding2
    private lateinit var mAdapter: JobsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Nullable so refreshItemTouchHelper does nothing if setupItemTouchHelper has not yet run.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private val viewModel by viewModels<SearchViewModel> { createViewModelFactory() }

    /**
     * Passes the string argument as the first factory value when it is present; with no arguments
     * or a null value both factory values are "-1".
     */
    private fun createViewModelFactory() = arguments?.getString("")?.let {
        ViewModelFactory(it, "-1")
    } ?: ViewModelFactory("-1", "-1")

    private fun hideEmptyState() {
        mBinding.searchLayout.visibility = View.GONE
    }

    /**
     * Only the jobList observer calls this here, and only when the list is empty and no load is
     * running.
     */
    override fun showEmptyState() {
        mBinding.searchLayout.visibility = View.VISIBLE
    }

    private fun initJobAdapter() {
        if (!this::mAdapter.isInitialized) {
            mAdapter = JobsAdapter(object : JobCardViewHolder.JobCardListener {
                override fun onJobSelected(holder: RecyclerView.ViewHolder, job: Job) {
                    context?.hideKeyboardFrom(mBinding.searchInput)
                    mListener.openJobDetails(job.portalId, job.jobId, holder.itemView)
                    LayoutEventLauncher.launchEvent(JobEvent.JOBS_SELECTED_FROM_SEARCH)
                }

                // Looks up the job in lifecycleScope, so the lookup ends with the fragment's
                // lifecycle. A null job opens nothing, and a null isMandatory is passed as false.
                override fun showServiceError(jobId: String) {
                    lifecycleScope.launch {
                        val (job, isMandatory) = viewModel.getJobDetail(jobId)
                        job?.let {
                            showAssigneeDialog(
                                it.portalId,
                                it.teamId,
                                isMandatory ?: false,
                                it.assigneeId
                            )
                        }
                    }
                }
            }, null)
        }
        if (mBinding.list.adapter == null) {
            mBinding.list.adapter = mAdapter
        }
    }

    fun onSlideOffsetChanged(i: Float) {
        // Deferred to the next pre-draw so updatePeekHeight reads the root's measured height and
        // not zero.
        mBinding.root.doOnPreDraw { updatePeekHeight(i) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.search_fragment, container, false
        )

        mBinding.sortButton.setOnClickListener {
            mBinding.searchInput.setText("")
        }

        // The keyboard is toggled only when this fragment is the top fragment.
        fragmentManager?.getTopFragment()?.let {
            if (it is SearchFragment) {
                context?.toggleKeyboard()
            }
        }

        onSetup()
        mBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                // sortButton clears the field and is shown only for a non-blank query. For "  ",
                // the button is hidden and the view model gets "".
                if (query.trim().isNotEmpty()) {
                    mBinding.sortButton.visibility = View.VISIBLE
                } else {
                    mBinding.sortButton.visibility = View.GONE
                }
                viewModel.onQueryChanged(query.toString().trim())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mBinding.sortButton.setOnClickListener {
            mBinding.searchInput.setText("")
        }
        mBinding.filterButton.setOnClickListener {
            context?.hideKeyboardFrom(mBinding.searchInput)
            // Inclusive pop, so the search entry is removed as well and search closes.
            activity?.supportFragmentManager?.popBackStackToTag("search fragment", true)
        }
        // Returning true consumes the search action after forcing instantSearch. Any other action
        // returns false so the field handles it as usual.
        mBinding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                context?.hideKeyboardFrom(mBinding.searchInput)
                viewModel.instantSearch()
                true
            } else {
                false
            }
        }
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            showErrorToast(it)
        }
        linearLayoutManager = LinearLayoutManager(context)
        mBinding.list.layoutManager = linearLayoutManager
        mBinding.list.addOnScrollListener(object :
            InfiniteScrollListener(linearLayoutManager, mBinding.searchInput, 20, 100) {
            override fun onScrollPosition(recyclerView: RecyclerView, position: Int, totalItems: Int) {

            }

            // The loading row is added before the page request so progress shows at the list's end
            // while the page at pageOffset loads.
            override fun onLoadMore(pageOffset: Int) {
                mAdapter.addLoadingItem()
                viewModel.loadMore(pageOffset)
            }
        })

        // Must run before the observers below, because the users observer calls mAdapter without
        // checking that it is initialized.
        initJobAdapter()

        // An empty users list is ignored and leaves the current items in place.
        viewModel.users.observe(viewLifecycleOwner) { jobs ->
            if (jobs.isNotEmpty()) {
                mAdapter.setAllJobs(jobs)
            }
        }

        // Items are set before the loading flag and the empty state. An empty list during a load
        // shows the progress bar and keeps the empty state hidden, and the empty state appears
        // only once loading has finished.
        viewModel.jobList.observe(viewLifecycleOwner) { jobs ->
            if (this::mAdapter.isInitialized) {
                updateJobList(jobs)
                setLoadingVisible(viewModel.isLoading)
                if (jobs.isNotEmpty()) {
                    hideEmptyState()
                } else {
                    if (!viewModel.isLoading) {
                        showEmptyState()
                    }
                }
            }
        }

        // Must be assigned before setupBottomSheet, which builds the behavior from this container.
        contentContainer = mBinding.root.findViewById(R.id.job_list_container)

        setupBottomSheet()
        setupItemTouchHelper()
        mViewDisabler = (mBinding.root as ViewGroup).addDismissOverlay(
            activity?.supportFragmentManager, mListener
        )

        // Restores the saved sheet state. Half-expanded and collapsed states mark MainActivity
        // initialized, and half-expanded also shows the overlay, as onStateChanged does.
        if (savedInstanceState != null) {
            bottomSheetBehavior.state = savedInstanceState.getInt("BottomSheetState")
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED
            ) {
                (activity as? MainActivity)?.initialized = true
            }
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        }

        // ADJUST_NOTHING keeps the keyboard from resizing the window under the sheet.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        return mBinding.root
    }

    private fun setupItemTouchHelper() {
        // A swipe on a card calls onJobClicked with that card's holder.
        val helper = TransitionViews.createSwipeHelper(
            context,
            ::onJobClicked
        )
        itemTouchHelper = helper
        itemTouchHelper?.attachToRecyclerView(mBinding.list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the state change runs after the container is laid out. Portrait collapses the
        // sheet and landscape expands it.
        if (isPortrait()) {
            contentContainer.post(::collapseSheet)
        } else {
            contentContainer.post(::expandSheet)
        }
    }

    override fun onSetup() {
        titleState.set("")
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer).apply {
            BottomSheetUtilsKt.setupBottomSheet(this, mBinding.root)
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onSlide(view: View, i: Float) {
                    // The slide offset is forwarded to the activity drawer only when the fragment
                    // under search is one of the listed types; otherwise it is dropped.
                    val backstackFragment = activity?.supportFragmentManager?.getFragmentBeforeTag("search fragment")
                    when (backstackFragment) {
                        is ServicesFragment,
                        is JobListFragment,
                        is MyRequestsFragment,
                        is ReportListFragment,
                        is SettingsFragment,
                        is UsersListFragment,
                        -> {
                            (activity as? MainActivity)?.onDrawerSlide(i)
                        }
                    }
                }

                override fun onStateChanged(view: View, i: Int) {
                    when (i) {
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                            // initialized is set only when search is the single back stack entry.
                            if (activity?.supportFragmentManager?.backStackEntryCount == 1) {
                                (activity as MainActivity).initialized = true
                            }
                            mViewDisabler.visibility = View.VISIBLE
                        }

                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            if (activity?.supportFragmentManager?.backStackEntryCount == 1) {
                                (activity as MainActivity).initialized = true
                            }
                        }

                        BottomSheetBehavior.STATE_HIDDEN -> {

                            // When the sheet is hidden, the previous fragment re-runs onSetup so
                            // its title state comes back. For the listed fragments, navigation is
                            // then reset. UsersListFragment is absent from this list, unlike in
                            // onSlide. Last, search is popped inclusively.
                            activity?.supportFragmentManager?.getPreviousFragment()?.let {
                                if (it is BaseBottomSheetFragment<*>) {
                                    it.onSetup()
                                }
                            }

                            context?.hideKeyboardFrom(mBinding.searchInput)

                            when (activity?.supportFragmentManager?.getFragmentBeforeTag("search fragment")) {
                                is ServicesFragment,
                                is JobListFragment,
                                is MyRequestsFragment,
                                is ReportListFragment,
                                is SettingsFragment,
                                -> {
                                    (activity as? MainActivity)?.initialized = false
                                    (activity as? MainActivity)?.onPrepareNavigation()
                                }
                            }

                            activity?.supportFragmentManager?.popBackStackToTag("search fragment", true)
                        }
                    }
                }

            })
        }
    }

    /**
     * peekHeight = height − action bar size − dpToPx(30)·(−i), with a null action bar size counted
     * as 0. If height is 1000, the bar is 150 and dpToPx(30) is 90, then i = −1 gives 760 and i =
     * 0 gives 850.
     */
    private fun updatePeekHeight(i: Float) {
        val navSize = activity?.getActionBarSize()
        val height = mBinding.root.height
        bottomSheetBehavior.peekHeight =
            (height - (navSize ?: 0) - dpToPx(30) * (-1 * i)).roundToInt()
    }

    private fun collapseSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun expandSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun showErrorToast(it: String) {
        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
    }

    /**
     * Showing progress also hides the empty state. INVISIBLE keeps the progress bar's space in the
     * layout.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        mBinding.itemBinding.progressBar.apply {
            if (isVisible) {
                hideEmptyState()
            }
            visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun showAssigneeDialog(
        portalId: String,
        teamId: String,
        isMandatory: Boolean,
        assigneeId: String
    ) {
        // The listener implements Parcelable with describeContents returning 0 and an empty
        // writeToParcel. Only onAssigneeSelected does work, by forwarding the choice to the view
        // model.
        mListener.showAssigneePicker(
            portalId,
            teamId,
            assigneeId,
            isMandatory,
            object : AssigneeFragment.AssigneeListener {
                override fun describeContents(): Int {
                    return 0
                }

                override fun onAssigneeSelected(assigneeId: String) {
                    viewModel.assigneeSelected(assigneeId)
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }, "-1"
        )
    }

    /**
     * Both branches replace the adapter's items with a mutable copy, and the first branch also
     * attaches the adapter when the list has none.
     */
    private fun updateJobList(jobs: List<Job>) {
        if (mBinding.list.adapter == null) {
            mAdapter.setItems(jobs.toMutableList())
            mBinding.list.adapter = mAdapter
        } else {
            mAdapter.setItems(jobs.toMutableList())
        }
    }

    private fun onJobClicked(holder: RecyclerView.ViewHolder) {
        // The cast assumes the swipe helper is attached only to this list of JobCardViewHolder
        // rows. A missing job falls back to "" for portalId and "-1" for the other two values.
        val jobCardViewHolder = holder as JobCardViewHolder
        val jobHolder = jobCardViewHolder.binding.model
        val job = (jobHolder?.getJobData()?.get()) as Job?
        val portalId = job?.portalId ?: ""
        val workProcessName = job?.workProcessName ?: "-1"
        val jobId = job?.jobId ?: "-1"
        context?.hideKeyboardFrom(mBinding.searchInput)
        showTransitionDialog(portalId, workProcessName, jobId)

        // Re-attached after the dialog opens so the swiped card returns to its place.
        refreshItemTouchHelper()
    }

    // Re-attaching resets the swiped item back into place.
    private fun refreshItemTouchHelper() {
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper?.attachToRecyclerView(mBinding.list)
    }

    private fun showTransitionDialog(portalId: String, workProcessName: String, jobId: String) {
        TransitionBottomSheet.newInstance(portalId, workProcessName, jobId).apply {
            // Sets this fragment as the dialog's target so the dialog can reach it. The dialog is
            // shown on the activity's fragment manager under "transition_dialog".
            this.setTargetFragment(this@SearchFragment, 0)
        }.show(requireActivity().supportFragmentManager, "transition_dialog")
    }

    companion object
}
