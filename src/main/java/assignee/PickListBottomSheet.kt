/*
 * Shows a list of FormField values in a bottom sheet and reports the one the user taps to a
 * parcelable listener. The factory methods pack the values, selected id, title, none-option flag,
 * view type and listener into the arguments bundle, and onCreateView reads them back to fill the
 * list. On resume the sheet is collapsed in portrait and expanded in landscape. A tap closes the
 * sheet, looks up the tapped entry by its record id and passes it to the listener taken from the
 * arguments.
 */
package assignee

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.BottomSheetBinding4
import app.fields.ui.PriorityAdapter
import app.resources.SheetIdRes
import app.res.ResourceIdsA
import app.res.ResourceIdsD
import app.sheet.BaseBottomSheetFragment
import app.util2.isPortrait
import form.field.FormField

class PickListBottomSheet : BaseBottomSheetFragment() {

    private lateinit var binding: BottomSheetBinding4
    private lateinit var valuesAdapter: PriorityAdapter

    companion object Factory {
        @JvmStatic
        fun createDefaultView(
            valueList: ArrayList<FormField>,
            selectedValueId: String,
            listTitle: String,
            showNoneOption: Boolean,
            listener: ValueSelectionListener,
        ): PickListBottomSheet {
            // Leaves viewType at create's default of 2.
            return create(valueList, selectedValueId, listTitle, showNoneOption, listener = listener)
        }

        fun create(
            valueList: ArrayList<FormField> = arrayListOf(),
            selectedValueId: String,
            listTitle: String,
            showNoneOption: Boolean,
            viewType: Int = 2,
            listener: ValueSelectionListener
        ): PickListBottomSheet {
            val sheet = PickListBottomSheet()

            sheet.arguments = Bundle().apply {
                putParcelableArrayList("list_of_values", valueList)
                putParcelable("value_fragment_listener", listener)
                putString("selected_value", selectedValueId)
                putString("list_title", listTitle)
                putBoolean("show_none_option", showNoneOption)
                putInt("view_type", viewType)
            }

            return sheet
        }
    }

    interface ValueSelectionListener : Parcelable {
        fun onValueSelected(selectedValue: FormField)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = View.inflate(context, ResourceIdsA.bottom_sheet_values, null)
        // The non-null assertion throws if the inflated layout has no data binding.
        binding = DataBindingUtil.bind(contentView)!!
        // The list title is shown in the emptyText view.
        binding.emptyText.text = arguments?.getString("list_title")
        binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))

        binding.dragHandle.setOnClickListener(this::onCancelClicked)

        binding.list.layoutManager = LinearLayoutManager(context)

        // Throws if the arguments or the value list are missing, because null cannot be cast to
        // List<FormField>.
        val valueList = arguments?.getParcelableArrayList<FormField>("list_of_values") as List<FormField>
        val selectedValueId = arguments?.getString("selected_value") ?: "-1"
        // View type 0 is used only when there are no arguments at all.
        showValuesIfAny(valueList, selectedValueId, arguments?.getInt("view_type") ?: 0)

        return binding.sheet
    }

    override fun onResume() {
        super.onResume()

        // Throws if the dialog or its design_bottom_sheet view is missing; running in onResume
        // applies the state each time the sheet comes back.
        val bottomSheetBehavior = BottomSheetBehavior.from(dialog!!.findViewById<View>(SheetIdRes.design_bottom_sheet)!!)
        val state = if (isPortrait()) {
            BottomSheetBehavior.STATE_COLLAPSED
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }

        bottomSheetBehavior.state = state
        bottomSheetBehavior.isHideable = true
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun showValuesIfAny(
        valueList: List<FormField>,
        selectedValueId: String,
        viewType: Int
    ) {
        // With no values no adapter is set, so the list stays blank and no none entry is added,
        // since that entry copies ids from list[0].
        if (valueList.isEmpty()) return

        setupValueList(valueList, selectedValueId, viewType)
    }

    private fun setupValueList(list: List<FormField>, selectedValueId: String, viewType: Int) {
        val fixedList = ArrayList<FormField>()
        // The copy keeps the caller's list unchanged when the none entry is put in front.
        fixedList.addAll(0, list)

        // Prepends a "none" entry that reuses the ids of the first value
        if (arguments?.getBoolean("show_none_option") == true) {
            // For values [A, B] the list becomes [none, A, B], with the none entry carrying A's
            // portalId and fieldId.
            fixedList.add(0, FormField(list[0].portalId, "", list[0].fieldId, getString(ResourceIdsD.none)))
        }

        // The adapter reports a tap as a value cast to String, which is matched against the record
        // ids of the same list it shows, none entry included.
        valuesAdapter = PriorityAdapter(fixedList, selectedValueId, viewType) { onValueChosen(fixedList, it as String) }
        binding.list.adapter = valuesAdapter
    }

    private fun onValueChosen(list: List<FormField>, value: String) {
        // The listener is read from the arguments after dismiss, so it is notified after the sheet
        // has been told to close.
        dismiss()
        // The non-null assertion throws if no entry has the tapped record id.
        val selected = list.firstOrNull { it.recordId == value }!!
        notifyListener(selected)
    }

    private fun notifyListener(value: FormField) {
        arguments?.getParcelable<ValueSelectionListener>("value_fragment_listener")?.onValueSelected(value)
    }
}
