/*
 * Shows a bottom sheet that lists users so one can be picked as an assignee. A newInstance
 * overload packs its arguments and a Parcelable listener into the fragment's Bundle. On first
 * access, createViewModelFactory reads them back, with defaults, to build the view model.
 * onCreateView wires the sheet, the list and the search menu, then observes viewModel.userList;
 * each emission goes through updateList to the adapter. A tap calls notifyAssigneeSelected, which
 * tells the stored listener, hides the keyboard and dismisses the sheet 150 ms later. onResume
 * posts the sheet's expansion, and onDestroy restores the bar colour and the resize input mode.
 */
package assignee

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.RecyclerToolbarBinding
import app.fields.ui.AssigneeAdapter
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.getParcelableCompat
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.isPortrait
import app.util2.setAdjustPan
import app.util2.setAdjustResize
import app.util2.setupSearchMenuItem
import app.util2.show
import app.viewmodel.assignee.AssigneeViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.layouts.viewModel.AssigneeViewModel
import portal.model.User

/**
 * Picks the assignee of a job or of a user field. The users come from AssigneeViewModel: the
 * pick list handed in, or else the portal's (or the layout's) users. The chosen user's id goes
 * to the listener, and the sheet closes.
 */
class AssigneeFragment : BaseBottomSheetFragment<BasePresenter>() {

    /** Told of the chosen user; callers override the one they need. */
    interface AssigneeListener : Parcelable {
        /**
         * By default this forwards to onValueSelected, so a listener that overrides only
         * onValueSelected still receives the id. Overriding this method instead skips
         * onValueSelected unless the override calls super.
         */
        fun onAssigneeSelected(assigneeId: String) {
            onValueSelected(assigneeId)
        }

        /**
         * Does nothing by default, so a listener that overrides neither method ignores the pick.
         */
        fun onValueSelected(value: String) {}
    }

    private lateinit var mBinding: RecyclerToolbarBinding
    private lateinit var mAdapter: AssigneeAdapter
    /**
     * Built lazily through createViewModelFactory, so the arguments must already be set on first
     * access; create sets them at construction.
     */
    private val viewModel: AssigneeViewModel by viewModels(
        factoryProducer = { createViewModelFactory() }
    )

    private fun createViewModelFactory(): AssigneeViewModelFactory {
        val args = requireArguments()
        // A missing pick list becomes an empty list, never null. The job overload of newInstance
        // never stores one.
        val pickList = args.getParcelableArrayList<Parcelable>(PICK_LIST_KEY) ?: ArrayList()
        // Missing strings fall back to "-1" for the portal, service and job ids and to "" for the
        // team, and missing booleans read as false. For example, the job overload stores no
        // MANDATORY_KEY, so mandatory is false, and newInstanceMandatory stores no JOB_ID_KEY, so
        // the job id is "-1".
        return AssigneeViewModelFactory(
            args.getString(PORTAL_ID_KEY) ?: "-1",
            args.getString(TEAM_ID_KEY) ?: "",
            selectedUserId(),
            args.getBoolean(CHECK_PERMISSION_KEY),
            args.getBoolean(MANDATORY_KEY),
            args.getString(SERVICE_ID_KEY) ?: "-1",
            args.getString(JOB_ID_KEY) ?: "-1",
            pickList
        )
    }

    /**
     * Read fresh on every call, both for the factory and on every list update. The highlighted
     * user therefore stays the one passed in at creation, not the last tapped.
     */
    private fun selectedUserId(): String = arguments?.getString(SELECTED_ID_KEY) ?: ""

    private fun setupRecyclerView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter hands back the id untyped, and the cast throws ClassCastException if it is
        // not a String.
        mAdapter = AssigneeAdapter { userId -> notifyAssigneeSelected(userId as String) }
        mBinding.recyclerView.adapter = mAdapter
    }

    private fun notifyAssigneeSelected(userId: String) {
        // The listener is read back from the arguments on each tap. If none is stored, the call is
        // skipped, but the sheet still closes through hideKeyboard.
        getParcelableCompat(arguments, LISTENER_KEY, AssigneeListener::class.java)?.onAssigneeSelected(userId)
        hideKeyboard()
    }

    /**
     * Each query change goes to the view model, and the filtered users come back through the
     * userList observer into updateList.
     */
    private fun setupMenu() {
        mBinding.toolbar.menu.findItem(ResourceIds.search).setupSearchMenuItem(
            { query -> viewModel.onSearchQueryChanged(query) },
            StringIds.search_hint, mListener, mBinding.toolbar.menu
        )
    }

    private fun hideKeyboard() {
        activity?.hideKeyboardFrom(mBinding.root)
        // The back button and a selection both close the sheet here: the keyboard is hidden first,
        // and dismissal follows 150 ms later.
        mBinding.root.postDelayed({ dismissSheet() }, 150L)
    }

    private fun expandBottomSheet() {
        // Portrait opens collapsed and landscape fully expanded. With skipCollapsed set
        // afterwards, dragging down from expanded hides the sheet instead of stopping at
        // collapsed.
        bottomSheetBehavior.state =
            if (isPortrait()) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.skipCollapsed = true
    }

    private fun setupBottomSheet(view: View) {
        // These base-class fields must be set here in onCreateView, because onResume posts
        // expandBottomSheet, which uses both.
        contentContainer = view.findViewById(ResourceIds.bottomSheet)
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        @Suppress("UNCHECKED_CAST")
        BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity,
            null
        ).attach(mBinding.root) { state ->
            mListener.showErrorCode(state)
        }
    }

    private fun observeUsers() {
        // Tied to viewLifecycleOwner, so emissions stop reaching updateList once the view is
        // destroyed.
        viewModel.userList.observe(viewLifecycleOwner) { users -> updateList(users) }
    }

    private fun updateList(users: List<User>) {
        // The empty message appears only when a search matched nothing. An empty list with no
        // query shows a blank list. For example, query ab with no matches shows
        // empty_search_result filled with "ab" in quotes.
        if (users.isEmpty() && viewModel.searchQuery.isNotEmpty()) {
            mBinding.emptyText.show()
            mBinding.emptyText.text = getString(StringIds.empty_search_result, "\"${viewModel.searchQuery}\"")
        } else {
            mBinding.emptyText.hideQuietly()
        }
        mAdapter.setAssignees(users, selectedUserId())
    }

    /**
     * Order matters: mBinding must exist before every later step, and mViewDisabler must be
     * created before setupBottomSheet hands it to the inset controller.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        val view = View.inflate(context, LayoutIds.recycler_toolbar, null)
        // The !! throws if the inflated view carries no data binding.
        mBinding = DataBindingUtil.bind<RecyclerToolbarBinding>(view)!!
        mViewDisabler = (mBinding.root as ViewGroup).addDismissOverlay(activity?.supportFragmentManager, mListener)
        setupBottomSheet(mBinding.root)
        setupRecyclerView()
        mBinding.backButton.setOnClickListener { hideKeyboard() }
        observeUsers()
        mBinding.titleLabel.text = getString(R.string.select_assignee)
        // Pan mode holds while the sheet is open, and onDestroy switches back to resize.
        activity?.setAdjustPan()
        setupMenu()
        return view
    }

    override fun onDestroy() {
        // Skipped once the fragment has no context, since the colour lookup needs one.
        context?.let { mListener.showErrorCode(ContextCompat.getColor(it, ColorIds.statusBar)) }
        activity?.setAdjustResize()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the behaviour changes state only after the container has been laid out.
        contentContainer.post { expandBottomSheet() }
    }

    companion object {
        /**
         * These keys are shared by the factory methods and createViewModelFactory; renaming one on
         * only one side silently drops that argument to its default.
         */
        private const val PORTAL_ID_KEY = "zso_id"
        private const val TEAM_ID_KEY = "team_id"
        private const val SELECTED_ID_KEY = "selected_id"
        private const val CHECK_PERMISSION_KEY = "check_assign_permission"
        private const val MANDATORY_KEY = "is_mandatory"
        private const val SERVICE_ID_KEY = "layout_id"
        private const val JOB_ID_KEY = "job_id"
        private const val PICK_LIST_KEY = "assignee_pick_list"
        private const val LISTENER_KEY = "assignee_listener"

        /**
         * The listener travels in the arguments Bundle, so it is restored with the fragment
         * instead of being held in a field.
         */
        private fun create(args: Bundle, listener: AssigneeListener): AssigneeFragment {
            args.putParcelable(LISTENER_KEY, listener)
            return AssigneeFragment().apply { arguments = args }
        }

        /** Users of a form's user field: the field's pick list, within the chosen team. */
        @JvmStatic
        fun newInstance(
            portalId: String, pickList: ArrayList<*>, selectedUserId: String, teamId: String,
            checkAssignPermission: Boolean, isMandatory: Boolean, serviceId: String, listener: AssigneeListener
        ): AssigneeFragment = create(Bundle().apply {
            putString(PORTAL_ID_KEY, portalId)
            @Suppress("UNCHECKED_CAST")
            putParcelableArrayList(PICK_LIST_KEY, pickList as ArrayList<Parcelable>)
            putString(SELECTED_ID_KEY, selectedUserId)
            putString(TEAM_ID_KEY, teamId)
            putBoolean(CHECK_PERMISSION_KEY, checkAssignPermission)
            putBoolean(MANDATORY_KEY, isMandatory)
            putString(SERVICE_ID_KEY, serviceId)
        }, listener)

        /** The assignee of a job: the users the job's team may be assigned to. */
        @JvmStatic
        fun newInstance(
            portalId: String, teamId: String, selectedUserId: String, checkAssignPermission: Boolean,
            serviceId: String, jobId: String, listener: AssigneeListener
        ): AssigneeFragment = create(Bundle().apply {
            putString(PORTAL_ID_KEY, portalId)
            putString(TEAM_ID_KEY, teamId)
            putString(SELECTED_ID_KEY, selectedUserId)
            putBoolean(CHECK_PERMISSION_KEY, checkAssignPermission)
            putString(SERVICE_ID_KEY, serviceId)
            putString(JOB_ID_KEY, jobId)
        }, listener)

        /** As newInstance, for an assignee field that may or may not be left empty. */
        @JvmStatic
        fun newInstanceMandatory(
            portalId: String, teamId: String, selectedUserId: String, checkAssignPermission: Boolean,
            isMandatory: Boolean, serviceId: String, listener: AssigneeListener
        ): AssigneeFragment = create(Bundle().apply {
            putString(PORTAL_ID_KEY, portalId)
            putString(TEAM_ID_KEY, teamId)
            putString(SELECTED_ID_KEY, selectedUserId)
            putBoolean(CHECK_PERMISSION_KEY, checkAssignPermission)
            putBoolean(MANDATORY_KEY, isMandatory)
            putString(SERVICE_ID_KEY, serviceId)
        }, listener)
    }
}
