/*
 * Shows a team's or role's users in a bottom sheet, with a search box and two empty-state views.
 * newInstance stores the org id, id, data type and name as arguments. Lazy readers pull those
 * arguments back, and the view model is built from them the first time it is accessed.
 * onCreateView binds the layout and sets up the dismiss overlay, the sheet, any restored sheet
 * state, the list, the observer and the menu, in that order. Each userList emission goes to the
 * adapter and decides which empty view is shown, based on the current search query.
 */
package app.teamusers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.UserListAdapter
import app.databinding.DashboardBinding
import app.res.R
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.getPreviousFragment
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.setupSearchMenuItemWithHint
import app.util2.show
import app.viewmodel.factory.FieldViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.base.BaseFragment
import app.contacts.BasePresenter
import com.zoho.zohoflow.layoutUsersAndTeams.viewModel.TeamAndRoleUsersViewModel

class TeamUsersFragment : BaseFragment<BasePresenter>() {

    companion object {

        fun newInstance(
            orgId: String,
            id: String,
            dataType: UserDataType,
            name: String,
        ): TeamUsersFragment {
            val bundle = Bundle()
            bundle.putString("zso_id", orgId)
            bundle.putString("team_id", id)
            // The enum is stored as its name, so ROLE_USER becomes "ROLE_USER", which readDataType
            // compares against each constant's toString.
            bundle.putString("user_data_type", dataType.toString())
            bundle.putString("team_name", name)
            val fragment = TeamUsersFragment()
            fragment.arguments = bundle
            return fragment
        }

        enum class UserDataType {
            TEAM_USER,
            ROLE_USER;
        }
    }

    private lateinit var mBinding: DashboardBinding
    private lateinit var adapter: UserListAdapter

    /**
     * These are read lazily, on first use, from the arguments set by newInstance; a missing
     * argument yields "" or TEAM_USER.
     */
    private val orgId: String by lazy { readOrgId() }
    private val teamId: String by lazy { readTeamId() }
    private val dataType by lazy { readDataType() }

    /**
     * The factory is created the first time viewModel is accessed, which reads orgId, teamId and
     * dataType, so the arguments must already be set by then.
     */
    private val viewModel: TeamAndRoleUsersViewModel by viewModels {
        createViewModelOwner()
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.team_and_roles_users_layout, parent, false)
        // The !! throws if bind returns null for this root.
        mBinding = DataBindingUtil.bind(root)!!

        // This must be assigned before setupBottomSheet, which hands mViewDisabler to the inset
        // controller.
        mViewDisabler = (mBinding.root as ViewGroup).addDismissOverlay(activity?.supportFragmentManager, mListener)

        // This assigns bottomSheetBehavior, which the restore block below reads, so it must run
        // first.
        setupBottomSheet(root)

        val name = arguments?.getString("team_name") ?: ""
        mBinding.titleText.text = name

        // Restore the sheet's state after recreation
        savedState?.let {
            val state = savedState.getInt("BottomSheetState")
            bottomSheetBehavior.state = state
            // Of the restored states, only half-expanded makes the dismiss overlay visible again.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        }

        mBinding.actionIcon.setOnClickListener { onLayoutClicked(it) }
        setupRecyclerView()
        observeUsers()
        setupMenu()

        return root
    }

    /**
     * Receives the int from the inset controller's callback and passes it unchanged to
     * mListener.showErrorCode.
     */
    private fun forwardSheetState(i: Int) {
        mListener.showErrorCode(i)
    }

    /**
     * The cast narrows the behavior returned by BottomSheetBehavior.from to the FrameLayout type
     * the controller's constructor takes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setupBottomSheet(root: View) {
        contentContainer = root.findViewById(R.id.content_container)
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        val bottomSheetController = BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity
        )
        bottomSheetController.attach(mBinding.root) { i -> forwardSheetState(i) }
    }

    private fun setupRecyclerView() {
        adapter = UserListAdapter()
        mBinding.list.layoutManager = LinearLayoutManager(requireContext())
        mBinding.list.adapter = adapter
    }

    /**
     * Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
     * registers a new observer instead of stacking on an old one.
     */
    private fun observeUsers() {
        viewModel.userList.observe(viewLifecycleOwner) { userList ->
            submitUsers(userList)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parentView = view.parent as View
        parentView.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
        // Runs only on first creation; after recreation the state restored in onCreateView is
        // kept. post defers the call until the container has gone through layout.
        if (savedInstanceState == null) {
            contentContainer.post {
                expandBottomSheet()
            }
        }
    }

    private fun submitUsers(userList: List<Any>) {
        updateEmptyState(userList)
    }

    private fun setupMenu() {
        val menu = mBinding.toolbar.menu
        val searchItem = menu.findItem(R.id.menu_search)
        searchItem.setupSearchMenuItemWithHint(
            { query -> updateSearchQuery(query) },
            getString(R.string.search_hint),
            mListener,
            menu
        )
    }

    /**
     * Hides the keyboard, then calls dismissSheet 150 ms later through runPendingTask.
     */
    private fun hideKeyboardThenScroll() {
        activity?.let { a ->
            a.hideKeyboardFrom(mBinding.root)
        }

        val delayKeyboardClose: Long = 150

        mBinding.root.postDelayed({
            runPendingTask()
        }, delayKeyboardClose)
    }

    private fun runPendingTask() {
        dismissSheet()
    }

    /**
     * A null query becomes "", and an empty query makes updateEmptyState show the plain empty
     * screen instead of the no-result message.
     */
    private fun updateSearchQuery(query: String?) {
        val searchString = query ?: ""

        viewModel.searchQueryChanged(searchString)
    }

    private fun readOrgId(): String {
        return arguments?.getString("zso_id") ?: ""
    }

    private fun readTeamId(): String {
        return arguments?.getString("team_id") ?: ""
    }

    private fun readDataType(): UserDataType {
        val type = arguments?.getString("user_data_type")
        // Any other value, including a missing argument, falls back to TEAM_USER.
        return when (type) {
            UserDataType.ROLE_USER.toString() -> {
                UserDataType.ROLE_USER
            }
            UserDataType.TEAM_USER.toString() -> {
                UserDataType.TEAM_USER
            }
            else -> {
                UserDataType.TEAM_USER
            }
        }
    }

    private fun createViewModelOwner(): ViewModelProvider.Factory {
        return FieldViewModelFactory(orgId, teamId, dataType)
    }

    /**
     * Every tap on the action icon takes this path; the clicked view is not read.
     */
    private fun onLayoutClicked(view: View) {
        hideKeyboardThenScroll()
    }

    /**
     * Example: no items and query "abc" shows emptySearch with the text for "\"abc\"" and hides
     * emptyScreen. No items and an empty query shows emptyScreen. Any items hide both.
     */
    private fun updateEmptyState(items: List<Any>) {
        adapter.submitList(items)

        if (items.isEmpty() && viewModel.searchQuery.value.isNotEmpty()) {
            mBinding.emptySearch.let {
                mBinding.dateText.text =
                    getString(app.res.R.string.label_search_no_result_for, "\"${viewModel.searchQuery.value}\"")
                it.show()
                mBinding.emptyScreen.hideQuietly()
            }
        } else if (items.isEmpty()) {
            mBinding.emptyScreen.show()
            mBinding.emptySearch.hideQuietly()
        } else {
            mBinding.emptySearch.hideQuietly()
            mBinding.emptyScreen.hideQuietly()
        }
    }

    /**
     * Passes the default status bar colour to mListener.showErrorCode before the fragment is
     * destroyed, but only while a context is still attached.
     */
    override fun onDestroy() {
        context?.let { context ->
            mListener.showErrorCode(ContextCompat.getColor(context, R.color.default_status_bar))
        }
        super.onDestroy()
    }

    // Follow the previous sheet when it is expanded, otherwise collapse
    private fun expandBottomSheet() {
        // The previous fragment is cast to BaseFragment<*> so its sheet state can be read and
        // copied.
        val fragment = activity?.supportFragmentManager?.getPreviousFragment()
        val behavior = (fragment as BaseFragment<*>).bottomSheetBehavior
        if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {

            // Any state other than expanded on the previous sheet, including half-expanded or no
            // behavior at all, collapses this sheet.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

}
