/*
 * Binds a lookup field whose chosen options appear as removable chips. It is single-select when
 * dropDownFieldValue is true and multi-select otherwise. bind sets the label, resolves the
 * selection from userEnteredData or the defaults, then installs the click listener, which reads
 * selectedItems and so must come after the value step. userEnteredData carries chosen ids joined
 * by ", ", or "-1" for none, while selectedItems holds the matching FormField objects. The
 * fragment's listener callbacks and the chip remove icons keep both in step.
 */
package app.form.fields

import android.content.Context
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.analytics.CustomFieldAnalytics
import app.databinding.IconTextBinding2
import app.form.FormFieldsData
import app.form.FormLayouts
import app.res.ResourceIds
import app.res.ResourceIdsA
import app.util2.LogUtils
import app.util2.addFragment
import app.util2.dpToPx
import app.util2.getLayoutInflater
import app.util2.isNeither
import app.util2.markTextRequired
import app.util2.setInvisible
import com.zoho.zohoflow.component.WrapContentLayout
import form.field.LayoutField
import form.field.FormField
import com.zoho.zohoflow.layouts.lookupfieldvalues.LookUpFieldFragment

/**
 * fieldType is used only as the second argument of the lookup analytics call.
 */
internal class LookupFieldViewHolder(
    itemView: View,
    viewLifecycleOwner: LifecycleOwner,
    val fieldType: Int,
) : FieldViewHolder(itemView, viewLifecycleOwner) {
    private val labelView: TextView = itemView.findViewById(ResourceIds.fieldLabel)!!
    private val selectedContainer: WrapContentLayout = itemView.findViewById(ResourceIds.selectedValuesLayout)!!
    private val clickArea: ConstraintLayout = itemView.findViewById(ResourceIds.lookupFieldLayout)!!
    /**
     * Replaced, not cleared, on each bind and selection. A chip's remove icon takes its item out,
     * so the list follows the visible chips and is sent to the fragment as the preselected ids.
     */
    private var selectedItems = mutableListOf<FormField>()

    private fun bindLabelText(layoutField: LayoutField) {
        val text =
            if (!layoutField.fieldNameValue.isBlank() && layoutField.fieldNameValue != "null") {
                layoutField.fieldNameValue
            } else {
                layoutField.displayName
            }
        labelView.setText(text, TextView.BufferType.SPANNABLE)
        if (layoutField.isMandatory) labelView.markTextRequired()
        if (layoutField.precision == 1) {
            labelView.alpha = 0.5f
            labelView.isEnabled = false
        } else {
            labelView.alpha = 1f
        }
    }

    /**
     * Splits on commas and trims whitespace around them, so "a , b" gives ["a", "b"]. The raw
     * string is stored as userEnteredData before matching.
     */
    private fun matchCommaValues(formFieldsData: FormFieldsData): List<FormField> {
        val layoutField = formFieldsData.layoutField
        val commaSeparated = layoutField.defaultValueString.split(Regex("\\s*,\\s*"))
        formFieldsData.userEnteredData = layoutField.defaultValueString
        return findMatchingValues(formFieldsData, commaSeparated)
    }

    /**
     * defaultValue must be a String here, or the cast throws. bindMultiSelect calls this only when
     * defaultValue is a non-blank CharSequence.
     */
    private fun matchSavedValues(
        formFieldsData: FormFieldsData,
        savedValues: List<String>,
    ): List<FormField> {
        formFieldsData.userEnteredData = formFieldsData.layoutField.defaultValue as String
        return findMatchingValues(formFieldsData, savedValues)
    }

    /**
     * Keeps the order of savedValues, drops ids with no option, and repeats an option if its id is
     * repeated. Example: ["x", "y"] where only y is an option id gives [y].
     */
    private fun findMatchingValues(
        formFieldsData: FormFieldsData,
        savedValues: List<String>,
    ): List<FormField> {
        val result = mutableListOf<FormField>()
        savedValues.forEach { savedValue ->
            val matched = formFieldsData.layoutField.getPickListFields().firstOrNull { it.id == savedValue }
            if (matched != null) {
                result.add(matched)
            }
        }
        return result
    }

    private fun bindValue(formFieldsData: FormFieldsData) {
        // Only an exact true selects single-select; both false and null fall to multi-select.
        if (formFieldsData.layoutField.dropDownFieldValue == true) {
            bindSingleSelect(formFieldsData)
        } else {
            bindMultiSelect(formFieldsData)
        }
    }

    /**
     * After matching, userEnteredData is rewritten from the matches, so unknown ids are dropped.
     * Example: matches with ids a and b become "[a, b]" and then "a, b", while no matches give
     * "-1". Because "-1" is not blank, a later bind takes the first branch and does not read the
     * defaults again.
     */
    private fun bindMultiSelect(formFieldsData: FormFieldsData) {
        val layoutField = formFieldsData.layoutField

        val selectedValues: List<FormField> =
            when {
                !formFieldsData.userEnteredData.isBlank() ->
                    findMatchingValues(
                        formFieldsData,
                        formFieldsData.userEnteredData.split(Regex("\\s*,\\s*")),
                    )

                // A null or non-CharSequence defaultValue skips this branch.
                (layoutField.defaultValue as? CharSequence)?.isBlank() == false ->
                    matchSavedValues(
                        formFieldsData,
                        (layoutField.defaultValue as CharSequence).split(Regex("\\s*,\\s*")),
                    )

                !layoutField.defaultValueString.isBlank() &&
                    layoutField.defaultValueString != "null" ->
                    matchCommaValues(formFieldsData)

                else -> ArrayList()
            }

        if (selectedValues.isEmpty()) {
            formFieldsData.userEnteredData = "-1"
        } else {
            formFieldsData.userEnteredData =
                selectedValues
                    .map { it.id }
                    .toString()
                    .removePrefix("[")
                    .removeSuffix("]")
        }

        // The cast holds because both findMatchingValues and ArrayList() produce mutable lists.
        selectedItems = selectedValues as MutableList<FormField>
        // Old chips are removed first so a rebind does not stack them.
        selectedContainer.removeAllViews()

        LogUtils.logDebug("selected values ${selectedValues.map { it.id }}")

        addChipsForValues(itemView.context, selectedContainer, selectedValues.map { it.id }, selectedValues)
    }

    /**
     * The user's entry is matched by id only. defaultValue is matched by id and then by name, and
     * defaultValueString by id. When nothing matches, the existing chips are cleared.
     */
    private fun bindSingleSelect(formFieldsData: FormFieldsData) {
        val layoutField = formFieldsData.layoutField

        val selectedValue: FormField? =
            when {
                !formFieldsData.userEnteredData.isBlank() ->
                    layoutField.getPickListFields().firstOrNull { it.id == formFieldsData.userEnteredData }

                layoutField.defaultValue is String && !(layoutField.defaultValue as String).isBlank() ->
                    layoutField.getPickListFields().firstOrNull { it.id == layoutField.defaultValue }
                        ?: layoutField
                            .getPickListFields()
                            .firstOrNull { it.value == layoutField.defaultValue }

                else ->
                    layoutField.getPickListFields().firstOrNull { it.id == layoutField.defaultValueString }
            }

        // "-1" marks no selection. Being non-blank, it keeps later binds on the user-entry branch,
        // where it only matches an option whose id is "-1".
        formFieldsData.userEnteredData = selectedValue?.id ?: "-1"

        selectedItems = selectedValue?.let { mutableListOf(it) } ?: mutableListOf()
        selectedContainer.removeAllViews()
        selectedValue?.let {
            addChip(itemView.context, selectedContainer, it)
        }
    }

    /**
     * showClearButton is computed once here from isMandatory and whether anything is selected, so
     * every tap until the next bind reuses that value. The preselected ids are instead read from
     * selectedItems on each tap. The item view's context must be an AppCompatActivity for the
     * fragment to be added.
     */
    private fun bindClickListener(formFieldsData: FormFieldsData) {
        val layoutField = formFieldsData.layoutField
        val showClearButton = isNeither(layoutField.isMandatory, selectedItems.isEmpty())

        clickArea.setOnClickListener {
            val fragment =
                LookUpFieldFragment.newInstance(
                    layoutField.portalId,
                    layoutField.layoutIdValue,
                    layoutField.columnId,
                    layoutField.displayName,
                    selectedItems.map { it.id },
                    showClearButton,
                    layoutField.minLength,
                    // selection mode: 2 for drop-down fields, 10 otherwise
                    if (layoutField.dropDownFieldValue ==
                        true
                    ) {
                        2
                    } else {
                        10
                    },
                    object : LookUpFieldFragment.ValueSelectionListener {
                        // Replaces any previous selection with the single chosen value and stores
                        // its id. It then re-applies the field state with false and no message and
                        // refreshes visibility.
                        override fun onItemSelected(
                            selectedValue: FormField,
                            allValues: List<FormField>,
                        ) {
                            // Seeds the options with the loaded values, so a rebind finds the chosen id.
                            if (layoutField.pickListFields.isEmpty()) layoutField.pickListFields.addAll(allValues)
                            CustomFieldAnalytics.INSTANCE.trackLookupUpdate(layoutField.minLength, fieldType)
                            selectedContainer.removeAllViews()
                            formFieldsData.userEnteredData = selectedValue.id
                            selectedItems = mutableListOf()
                            selectedItems.add(selectedValue)
                            // Choosing "None" stores "-1", clears selectedItems and adds no chip.
                            if (selectedValue.id == "-1" &&
                                selectedValue
                                    .value == "None"
                            ) {
                                selectedItems.clear()
                            } else {
                                addChip(itemView.context, selectedContainer, selectedValue)
                            }
                            FormLayouts.applyFieldStateReactive(formFieldsData, false, null)
                            updateVisibility()
                        }

                        // Seeding and analytics run before the equality check, so they happen even
                        // when nothing changed. The check compares id lists in order, so the same
                        // ids reordered count as a change. An empty list stores "", because "[]"
                        // loses both brackets.
                        override fun onSelectionChanged(
                            newSelectedChildIds: List<Any>,
                            allValues: List<FormField>,
                        ) {
                            if (layoutField.pickListFields.isEmpty()) layoutField.pickListFields.addAll(allValues)
                            CustomFieldAnalytics.INSTANCE.trackLookupUpdate(layoutField.minLength, fieldType)
                            val currentValues = selectedItems.map { it.id }
                            if (currentValues == newSelectedChildIds) return
                            formFieldsData.userEnteredData =
                                newSelectedChildIds
                                    .toString()
                                    .removePrefix("[")
                                    .removeSuffix("]")
                            // selectedItems follows the order of allValues, while the chips follow
                            // the order of newSelectedChildIds.
                            selectedItems =
                                allValues.filter { newSelectedChildIds.contains(it.id) } as MutableList<FormField>
                            selectedContainer.removeAllViews()
                            addChipsForValues(itemView.context, selectedContainer, newSelectedChildIds as List<String>, allValues)
                            FormLayouts.applyFieldStateReactive(formFieldsData, false, null)
                            updateVisibility()
                        }

                        override fun describeContents(): Int = 0

                        override fun writeToParcel(
                            dest: Parcel,
                            flags: Int,
                        ) {
                        }
                    },
                )
            val context = itemView.context
            (context as AppCompatActivity).supportFragmentManager.addFragment(
                fragment,
                "LookUp field fragment",
                ResourceIds.fragmentContainer,
                true,
            )
        }
    }

    fun bind(model: FormFieldsData) {
        super.bindField(model)
        val layoutField = model.layoutField

        bindLabelText(layoutField)

        bindValue(model)

        bindClickListener(model)
    }

    /**
     * Adds one chip per value in the order of values, looking each up by id in allSelected and
     * skipping values with no match.
     */
    private fun addChipsForValues(
        context: Context,
        container: WrapContentLayout,
        values: List<String>,
        allSelected: List<FormField>,
    ) {
        values.forEach { value ->
            allSelected.firstOrNull { it.id == value }?.let { matched ->
                addChip(context, container, matched)
            }
        }
    }

    /**
     * Inflates the chip without attaching it, so its root is added exactly once, below, with
     * margin layout params.
     */
    private fun addChip(
        context: Context,
        container: WrapContentLayout,
        item: FormField,
    ) {
        val viewBinding =
            DataBindingUtil.inflate<IconTextBinding2>(
                context.getLayoutInflater(),
                ResourceIdsA.selectedValueChip,
                container,
                false,
            )

        viewBinding.let {
            it.labelText.text = item.value
            it.relationIndicator.setInvisible()
            // Removes the chip and its id. For example, "a, b" minus b becomes "a". Removing the
            // last remaining id leaves "-1". Without fieldData, only the view and
            // selectedItems change.
            it.leadIcon.setOnClickListener {
                container.removeView(viewBinding.root)
                selectedItems.remove(item)
                val current = fieldData ?: return@setOnClickListener
                val ids =
                    current.userEnteredData
                        .removePrefix("[")
                        .removeSuffix("]")
                        .split(Regex("\\s*,\\s*"))
                        .toMutableList()
                // Any single-id value becomes "-1", even if that id differs from item.id. Unlike
                // the fragment callbacks, removal here neither re-applies the field state nor
                // refreshes visibility.
                if (!(ids.size == 1)) {
                    ids.remove(item.id)
                    current.userEnteredData = ids.toString().removePrefix("[").removeSuffix("]")
                } else {
                    current.userEnteredData = "-1"
                }
            }
            // Margins are given in dp and converted to pixels; the chip's height matches its
            // parent.
            val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.rightMargin = dpToPx(4)
            lp.topMargin = dpToPx(3)
            lp.bottomMargin = dpToPx(3)
            container.addView(viewBinding.root, lp)
        }
    }

    override fun unbindField() {
    }
}
