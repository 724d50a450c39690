/*
 * Shows a searchable bottom sheet list of form field values and reports the tapped one through a
 * parcelable listener kept in the fragment arguments. Factory.newInstance packs the values,
 * selected id, title, None flag, view type and listener into arguments, and onCreateView reads
 * them back to build the toolbar, recycler and sheet behaviour. The first list element picks the
 * adapter: user pick list fields get UserPickAdapter, anything else gets PriorityAdapter. Search
 * text filters the stored argument list and replaces the adapter contents, and a tap dismisses the
 * sheet before dispatching. onCreate and onDestroy push paired sheet-open and sheet-closed colours
 * through mListener.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.R
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.fields.ui.PriorityAdapter
import app.fields.ui.UserPickAdapter
import app.theme.ThemeManager
import app.util2.BottomSheetInsetController
import app.databinding.ToolbarListBinding
import form.field.FormField
import form.field.UserPickListField
import app.util2.addDismissOverlay
import app.util2.setAdjustPan
import app.util2.setAdjustResize
import app.util2.isPortrait
import app.util2.setupSearchMenuItemWithHint
import app.R as ThemeR

class PickListFragment : BaseBottomSheetFragment<BasePresenter>() {

    private lateinit var binding: ToolbarListBinding
    /**
     * Full unfiltered list from the arguments; every search filters this list, so clearing the
     * query brings all values back, but the prepended None row is not in it and never appears in
     * search results.
     */
    private lateinit var pickListFields: List<FormField>

    /**
     * Stays uninitialized when the argument list is empty, because populateAdapter returns early;
     * filterValues checks isInitialized for that case.
     */
    private lateinit var valuesAdapter: RecyclerView.Adapter<*>
    private lateinit var valuesRecycler: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the options menu request is registered when the base
        // fragment initialises.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)

//                                                      sheet theme color
        context?.let {
            // Sends the colorSheetOpen theme colour; onDestroy sends colorSheetClosed, so the two
            // calls must stay paired.
            mListener
                    .showMessageCode(
                            ThemeManager.instance.resolveThemeColor(
                                    it,
                                    ThemeR.attr.colorSheetOpen
                            )
                    )
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // The base result is ignored; the view returned is the inflated binding root below.
        super.onCreateView(inflater, container, savedInstanceState)

//                                                      view inflate
        binding = DataBindingUtil.bind<ToolbarListBinding>(
                View.inflate(context, R.layout.value_chooser_bsd_fragment, null)
        )!!

//                                                      toolbar title
        binding.subtitleText.text = arguments?.getString("list_title")

//                                                      view disabler
        (binding.root as ViewGroup).let {

            // mViewDisabler must be assigned here, before setupBottomSheet reads it into the inset
            // controller.
            mViewDisabler = it.addDismissOverlay(
                    activity?.supportFragmentManager,
                    mListener
            )
        }

//                                                      toolbar setup
        setupToolbar()

//                                                      values recycler setup
        setupRecyclerView()

//                                                      bottom sheet
        setupBottomSheet(binding.root)

//                                                      view resize handler
        activity?.let { it.setAdjustPan() }

        return binding.root
    }

    override fun onDestroy() {
//                                                      restore theme colors
        context?.let {
            mListener
                    .showMessageCode(ThemeManager.instance.resolveThemeColor(it, ThemeR.attr.colorSheetClosed))
            // Restores the default bar colour through showErrorCode, the same channel the inset
            // controller callback uses while the sheet is open.
            mListener.showErrorCode(ContextCompat.getColor(it, R.color.default_bar_color))
        }

//                                                      view resize handler
        activity?.let { it.setAdjustResize() }
        // Called last so the colour and input mode restore runs while context and activity are
        // still attached.
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

//                                                      bottom sheet state
        contentContainer.post {
            // Deferred with post so the state is applied from the message queue after onResume
            // rather than during it; portrait opens collapsed and landscape opens fully expanded.
            bottomSheetBehavior.state =
                    if (isPortrait()) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.isHideable = true
        }
    }

    private fun setupRecyclerView() {

//                                                      recycler setup
        valuesRecycler = binding.recyclerView
        valuesRecycler.layoutManager = LinearLayoutManager(context)

//                                                      find available values
        pickListFields = arguments?.getParcelableArrayList<FormField>("list_of_values") as List<FormField>

//                                                      list and adapter population
        populateAdapter(
                pickListFields,
                arguments?.getString("selected_value") ?: "-1",
                arguments?.getInt("view_type") ?: 0
        )
    }

    private fun populateAdapter(list: List<FormField>, selectedValueId: String, viewType: Int) {

        // An empty list leaves the recycler without an adapter.
        if (list.isEmpty()) return

        // Only the first element is checked, so the list is expected to hold a single field type
        // throughout.
        if (list[0] is UserPickListField) {
            bindUserPickListAdapter(list, selectedValueId)
        } else {
            bindPickListAdapter(list, selectedValueId, viewType)
        }
    }

    private fun setupToolbar() {

//                                                      search menu setup
        val searchMenuItem = binding.toolbar.menu.findItem(R.id.action_search)
        // The hint embeds the list title through the search_hint format string.
        val searchHint = getString(R.string.search_hint, arguments?.getString("list_title"))
        searchMenuItem.setupSearchMenuItemWithHint(
                { filterValues(it?.trim() ?: "") },
                searchHint,
                mListener,
                binding.toolbar.menu
        )

//                                                      icon click listener
        binding.icon.setOnClickListener { dismiss() }
    }

    private fun dispatchSelection(formField: FormField) {

//                                                      value selected delivery
        val dispatchListener = arguments?.getParcelable<ValueListener>("value_fragment_listener")
        // With no listener in the arguments the selection is silently dropped.
        dispatchListener?.onValueSelected(formField)
    }

    /**
     * Case-insensitive substring match: user fields match on user.name, others on value; for
     * example "an" matches a user named "Dana".
     */
    private fun findMatchingFields(s: String): ArrayList<FormField> {

        return arrayListOf<FormField>()
                .apply {
                    for (field in pickListFields) {
                        when (field) {
                            is UserPickListField -> if (field.user.name.contains(s, true)) add(field)
                            else -> if (field.value.contains(s, true)) add(field)
                        }
                    }
                }
    }

    private fun filterValues(s: String) {

//                                                      find matches
        val matches = findMatchingFields(s)

//                                                      empty message
        when (matches.isEmpty()) {
            true -> showEmptyMessage(s)
            false -> hideEmptyMessage()
        }

//                                                      adapter changes
        if (!::valuesAdapter.isInitialized) return
        when (valuesAdapter) {
            is UserPickAdapter -> {
                (valuesAdapter as UserPickAdapter).setUsers(matches as List<UserPickListField>)
            }
            is PriorityAdapter -> {
                (valuesAdapter as PriorityAdapter).setItems(matches, null)
            }
        }
    }

    private fun showEmptyMessage(s: String) {

//                                                      text view
        binding.titleText.visibility = View.VISIBLE
        // The query is wrapped in quotes, so searching ab shows the no_results_found text with
        // "ab".
        binding.titleText.text = getString(R.string.no_results_found, "\"$s\"")
    }

    private fun hideEmptyMessage() {

//                                                      text view
        binding.titleText.visibility = View.INVISIBLE
    }

    private fun setupBottomSheet(sheet: View) {

//                                                      bottom sheet layout
        contentContainer = sheet.findViewById(R.id.bottomSheetLayout)
        // BottomSheetBehavior.from requires the view to carry a bottom sheet behavior in its
        // layout params and throws otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        val viewDisabler = mViewDisabler

//                                                      bottom sheet controller initialization
        BottomSheetInsetController(
                viewDisabler,
                bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
                activity,
                null
        ).attach(binding.root) { mListener.showErrorCode(it) }
    }

    private fun bindPickListAdapter(list: List<FormField>, selectedValueId: String, viewType: Int) {

//                                                      array list population
        val priorities = arrayListOf<FormField>()
        // Copied so inserting None never changes the list held in pickListFields.
        priorities.addAll(0, list)

//                                                      add 'None' option
        if (arguments?.getBoolean("show_none_option") == true) {

            // The None field reuses the first field's portal and field ids with an empty id, so
            // selecting it dispatches an id of "".
            val none = FormField(
                    list[0].portalId,
                    "",
                    list[0].fieldId,
                    getString(R.string.none),
            )
            priorities.add(0, none)
        }

//                                                      priorities adapter
        valuesAdapter = PriorityAdapter(
                priorities,
                selectedValueId,
                viewType,
        ) {

                    dismiss()
                    // The lookup runs against priorities, which holds every filtered match too, so
                    // it finds the row after a search; if two rows share an id, the earlier one,
                    // None at index 0, wins.
                    dispatchSelection(priorities.find { priority -> priority.id == it }!!)
                }
        valuesRecycler.adapter = valuesAdapter
    }

    private fun bindUserPickListAdapter(list: List<FormField>, userId: String) {

//                                                      array list population
        val assignees = arrayListOf<UserPickListField>()
        // Unchecked cast, valid because populateAdapter routes here only when the first element is
        // a UserPickListField.
        assignees.addAll(0, list as List<UserPickListField>)

//                                                      add 'None' option
        val user = (list[0] as UserPickListField).user
        // The user None row is added regardless of show_none_option and uses id "-1", the same
        // value setupRecyclerView uses as the default selected id.
        val none = UserPickListField(
                list[0].portalId,
                "-1",
                list[0].fieldId,
                getString(R.string.none),
                0,
                user.copy(user.portalId, "-1", getString(R.string.none), user.emailId, user.isConfirmed, user.profileId,
                        user.profileDisplayName, user.phoneNumber, user.reportingToId, user.zuid, user.teams, user.userStatus,
                        user.dataStatus, user.roles, user.profileName, user.isOwner, user.isLiteUser, user.reportingToUserName,
                        user.reportingToUserZuId, user.profileInfo)
        )
        assignees.add(0, none)

//                                                      users adapter
        valuesAdapter = UserPickAdapter(
                assignees,
                userId,
        ) {
                    dismiss()
                    // Dismisses first, then resolves the tapped id against assignees, which
                    // includes every filtered match, so the non-null assertion holds for rows
                    // shown after a search.
                    dispatchSelection(assignees.find { assignee -> assignee.id == it }!!)
                }
        valuesRecycler.adapter = valuesAdapter
    }

    /**
     * Parcelable so it can be stored in the arguments bundle next to the values.
     */
    interface ValueListener : Parcelable {
        fun onValueSelected(selectedValue: FormField)
    }

    companion object Factory {

        /**
         * The defaults allow a call with no values, which opens an empty sheet, and a view type of
         * 2.
         */
        fun newInstance(
                valueList: ArrayList<FormField> = arrayListOf(),
                selectedValueId: String,
                listTitle: String,
                showNoneOption: Boolean,
                viewType: Int = 2,
                listener: ValueListener
        ): PickListFragment {

            return PickListFragment().apply {
                arguments = Bundle().apply {

//                                                                      value list
                    putParcelableArrayList("list_of_values", valueList)

//                                                                      dispatch listener
                    putParcelable("value_fragment_listener", listener)

//                                                                      selected value
                    putString("selected_value", selectedValueId)

//                                                                      list title
                    putString("list_title", listTitle)

//                                                                      show None option
                    putBoolean("show_none_option", showNoneOption)

//                                                                      view type
                    putInt("view_type", viewType)
                }
            }
        }
    }
}
