/*
 * Builds a MyServiceViewModel through OrgViewModelFactory from the "zso_id" argument. Search text
 * goes into that view model, and every list it emits goes through showServices. The grid is built
 * only on the first emission, inside a post, so the RecyclerView has a measured width to derive
 * columns from; later emissions resubmit the list to the existing adapter. Selecting a service
 * needs a network connection and a ServiceCallback set in onAttach, and it reports portalId
 * together with the chosen value.
 */
package services

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.R
import app.databinding.ContentListBinding
import app.databinding.InputFieldBinding
import app.adapters.ServiceAdapter
import app.util2.computeColumnCount
import app.util2.dpToPx
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.isNetworkConnected
import app.util2.popBackStackIfPossible
import app.util2.show
import app.util2.showToastRes
import app.viewmodel.OrgViewModelFactory
import com.zoho.zohoflow.base.BaseFragment
import app.contacts.BasePresenter
import com.zoho.zohoflow.myRequestServices.viewModel.MyServiceViewModel
import app.addrequest.ui.AddRequestFragment
import app.addrequest.ui.ServiceCallback
import layout.ServiceSummary

    /**
     * Lists the available services in a searchable grid and passes
     * the selected one to the parent [AddRequestFragment].
     */
class ServiceListFragment : BaseFragment<BasePresenter>() {

        /**
         * Assigned only when the parent is an AddRequestFragment; otherwise onServiceSelected
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var fragmentListener: ServiceCallback
        lateinit var binding : ContentListBinding

        /**
         * Set in onCreate from "zso_id", with "-1" when the argument is absent.
         */
        lateinit var portalId : String

        private lateinit var adapter: ServiceAdapter

        /**
         * Created lazily on first access; the factory reads the arguments at that moment.
         */
        private val viewModel: MyServiceViewModel by viewModels { createViewModelFactory(this) }

    private fun createViewModelFactory(fragment: ServiceListFragment): ViewModelProvider.Factory {
        // The "-1" fallback matches the one in onCreate, so the view model and portalId agree when
        // no argument was given.
        val orgId = fragment.arguments?.getString("zso_id") ?: "-1"

        return OrgViewModelFactory(orgId)
    }

    private fun observeServiceList() {

        // The observer is bound to the view lifecycle, so updates stop when the view is destroyed
        // and resume with the latest list when a new view starts.
        viewModel.serviceList.observe(viewLifecycleOwner) { services ->

            applyServiceList(services)

        }

    }

    private fun applyServiceList(services: List<ServiceSummary>) {

        showServices(services)

    }

    private fun setupSearch() {

        val searchViewBinding = binding.emptyState

        searchViewBinding.textInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Every keystroke is sent as the new query. A blank input such as "  " hides the clear
            // icon, but "  " is still sent to the view model.
            override fun onTextChanged(
                newString: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

                if (newString.isBlank())
                    searchViewBinding.imgSearchTextClear.hideQuietly()
                else
                    searchViewBinding.imgSearchTextClear.show()

                viewModel.onSearchQueryChanged(newString.toString())

            }

            override fun afterTextChanged(p0: Editable) {}
        })

        // Clearing the field fires onTextChanged with empty text, which hides the icon and sends
        // "" as the query.
        searchViewBinding.imgSearchTextClear.setOnClickListener {

            clearSearchText(searchViewBinding, it)

        }

    }

    private fun clearSearchText(binding: InputFieldBinding, view: View) {

        binding.textInput.text.clear()

    }

     fun setupToolbar() {

     }

    private fun showServices(serviceList: List<ServiceSummary>) {

        // An empty list shows emptyScreen over the grid; any item hides it.
        if (serviceList.isNotEmpty())
            binding.emptyScreen.hideQuietly()
        else
            binding.emptyScreen.show()

        // On the first emission the list is not measured yet, so the grid setup is posted until
        // after layout.
        if (binding.list.adapter == null) {
            binding.list.post {

                setupRecyclerView(serviceList)
            }

        } else {

            (binding.list.adapter as? ServiceAdapter)?.submitList(serviceList)
            binding.list.adapter?.notifyDataSetChanged()
        }

    }

    private fun setupRecyclerView(serviceList: List<ServiceSummary>) {

        // Each column is budgeted 175 dp, which is the 167 dp item plus 8 dp spacing, converted to
        // pixels.
        val itemWidth = dpToPx(167) + dpToPx(8)

        // The column count depends on measuredWidth, which is why this only runs from the post in
        // showServices.
        val spanCount = computeColumnCount(binding.list.measuredWidth, itemWidth)

        binding.list.layoutManager = GridLayoutManager(context, spanCount)

        adapter = ServiceAdapter(
            true,
            spanCount
        ) {

            // Each tapped item's String is passed on to onServiceSelected.
            onServiceSelected(it)

        }

        adapter.submitList(
            serviceList
        )

        binding.list.adapter = adapter

    }


    private fun onServiceSelected(it: String) {
        val isConnected = isNetworkConnected
        // When offline, only a toast appears and the parent is not told.
        if (isConnected) {
            activity?.let { it1 ->
                it1.hideKeyboardFrom(binding.root)
            }
            // The keyboard is hidden first, then the parent receives portalId and the selected
            // value.
            fragmentListener.onServiceUpdated(portalId, it)
        } else {
            showToastRes(R.string.no_internet_connection)
        }
    }

    override fun dismiss() {

        // Back-stack popping goes through the activity's fragment manager, not the parent's child
        // manager.
        val fragmentManger = activity?.supportFragmentManager

        if (fragmentManger != null) {
            fragmentManger.popBackStackIfPossible()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        // Any other parent leaves fragmentListener unset.
        if (parent is AddRequestFragment) {
            fragmentListener = parent
        }
    }


    companion object {

        fun newInstance(
            portalId: String,
        ): ServiceListFragment {

            val fragment = ServiceListFragment()
            val args = Bundle().apply {
                // "zso_id" is read back by both onCreate and createViewModelFactory.
                putString("zso_id", portalId)
            }

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.portalId = arguments?.getString(
            "zso_id"
        ) ?: "-1"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view returned by the superclass is not used; this method inflates its own.
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.my_request_add_service_list_fragment, container, false)
        // binding has to be set before observing and search setup, since their callbacks read it.
        binding = DataBindingUtil.bind(view)!!


        setupToolbar()

        observeServiceList()

        setupSearch()


        return view

    }

}
