/*
 * Shows one service's jobs through the shared job-list base. onCreate sets the base's viewModel to
 * a ServiceJobListViewModel built from the "zso_id", "service_id" and "service_name" arguments.
 * The base gets its list and event observers from the two getters. The list observer stops the
 * refresh spinner and hands the items to the adapter. A true event reloads local data, then asks
 * the view model to refresh. Each layout-permission value rebuilds the options menu, so the
 * manage-users item follows it.
 */
package app.joblist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.contacts.ListItem
import app.events2.UserManagementEvent
import app.pelredex.ServiceViewModelFactory
import app.type.LayoutEventLauncher
import com.zoho.zohoflow.MainActivity
import com.zoho.zohoflow.jobs.viewModel.ServiceJobListViewModel

/**
 * The jobs of one service. MainActivity opens it through newInstance and reads its "service_id"
 * argument when a job is added from it.
 */
class ServiceJobListFragment : BaseViewModelJobListFragment() {

    /**
     * Created lazily on first access, which here is onCreate. Missing arguments fall back to "-1"
     * for both ids and to an empty name.
     */
    private val serviceViewModel: ServiceJobListViewModel by viewModels {
        ServiceViewModelFactory(
            arguments?.getString("zso_id") ?: "-1",
            arguments?.getString("service_id") ?: "-1",
            arguments?.getString("service_name") ?: ""
        )
    }

    private val jobsObserver = Observer<Any?> {
        if (it != null) {
            binding.refreshLayout.isRefreshing = false
            // The adapter is attached only when the first non-null list arrives. Later lists just
            // replace its tasks.
            if (binding.jobsList.adapter == null) {
                binding.jobsList.adapter = adapter
            }
            adapter.setTasks(it as List<ListItem>)
        }
    }

    private val refreshObserver = Observer<Any?> {
        // Only a true event acts; false or null is ignored. The local reload runs before the
        // server refresh.
        if (it == true) {
            reloadLocal()
            serviceViewModel.onRefresh()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            portalId: String,
            serviceId: String,
            serviceName: String,
            portalUrl: String,
            isManager: Boolean
        ): ServiceJobListFragment {
            val fragment = ServiceJobListFragment()
            val args = Bundle()
            args.putString("zso_id", portalId)
            args.putString("service_id", serviceId)
            args.putString("service_name", serviceName)
            args.putString("portal_url", portalUrl)
            args.putBoolean("is_manager", isManager)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Reading serviceViewModel here creates it, and the base's viewModel then shares the same
        // instance.
        viewModel = serviceViewModel
        // Observed with the fragment as owner, so every permission value rebuilds the menu for the
        // fragment's whole life.
        serviceViewModel.serviceLayoutPermission.observe(this) { activity?.invalidateOptionsMenu() }
    }

    /** The layout's header is My requests' group-by; a service's list has none, so it is hidden. ADD opens this service's add form. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.visibility = View.GONE
        binding.addButton.setOnClickListener { (activity as? MainActivity)?.openAddRequest() }
    }

    /**
     * The service's manager manages its members: the list offers it when the service list handed
     * is_manager and the layout permission, once loaded, lets the user manage the layout.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Because of != false, the item also shows while the permission is still null. With
        // is_manager true, a null or true value shows it, and only a loaded false hides it.
        if (requireArguments().getBoolean("is_manager") && serviceViewModel.serviceLayoutPermission.value?.isManageOrchestration != false) {
            menu.add(Menu.NONE, R.id.manage_users, Menu.NONE, R.string.title_manage_users).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item other than manage-users goes to the default handling.
        if (item.itemId != R.id.manage_users) return super.onOptionsItemSelected(item)
        // The layout event is launched before manage-users opens. A missing service id is sent as
        // "-1".
        val serviceId = requireArguments().getString("service_id") ?: "-1"
        LayoutEventLauncher.launchLayoutEvent(serviceId, UserManagementEvent.MANAGE_USERS_CLICKED)
        mListener.openManageUsers(requireArguments().getString("zso_id"), serviceId)
        return true
    }

    override fun getJobListObserver() = jobsObserver

    override fun getEventObserver() = refreshObserver

    override fun onAssigneeUpdated() {}

    override fun onListScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    override fun isFilterEnabled(): Boolean {
        return true
    }
}
