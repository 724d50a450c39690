/*
 * Drives a RecyclerView form whose items are section headers, sub-form blocks and single fields,
 * held in an AsyncListDiffer that works out which rows change when submitList hands over a new
 * list. getItemViewType packs each field's place inside its section and its field kind
 * (layoutField.minLength) into one number. onCreateViewHolder unpacks that number to pick the row
 * background and the holder class, swapping the row's default EditText for another value view
 * where a kind needs one. onBindViewHolder then passes the item at that position to the holder's
 * bind method. A shared selectedTeamId LiveData is written by submitList, setSelectedTeamId and
 * the team row's pick callback, and is handed to record owner rows.
 */
package app.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import android.net.Uri
import app.attachment.model.Attachment
import app.attachment.model.LocalAttachment
import app.blueprint3.ClientScriptBridge
import app.form.fields.*
import app.joblist.JobCardViewHolder
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsA
import app.util2.dpToPx
import app.util2.getDrawable
import app.util2.hideQuietly
import app.util2.isSelectType
import form.field.LayoutField
import form.field.Section
import form.field.SubFormLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Constructor callbacks reach holders as they are created: deleteAttachment goes to file rows (a
 * no-op by default), addSubFormRowClicked to sub-form rows, and assigneeClickListener and
 * dialogCallback to owner and team rows. mode goes to lookup rows at creation and to team rows on
 * each bind. Field holders take parentFragment.viewLifecycleOwner, which the fragment only
 * provides while its view exists.
 */
class FormFieldsAdapter(
    private val parentFragment: Fragment, private val mode: Int,
    private val clientScriptHelper: ClientScriptBridge,
    private val deleteAttachment: (Attachment) -> Unit = ::ignoreAttachment,
    private val addSubFormRowClicked: (List<Any>, (Any) -> Unit) -> Unit,
    private val assigneeClickListener: (List<Any>, String?, String, Boolean, (Any) -> Unit) -> Unit,
    private val dialogCallback: JobCardViewHolder.JobCardHost?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Decides identity and content equality for the item kinds; see FormFieldsDiffCallback below.
     */
    private val diffCallback = FormFieldsDiffCallback()
    /**
     * Compares the current list with a submitted one off the main thread and dispatches the row
     * changes to this adapter. All position lookups here read differ.currentList, which only
     * changes once that diff is applied.
     */
    private val differ = AsyncListDiffer(this, diffCallback)
    /**
     * Team chosen for the form, handed to each record owner row at creation. Written with
     * postValue, so observers see a new value only on a later main-thread pass, and of several
     * posts before then only the last arrives.
     */
    private val selectedTeamId = MutableLiveData<String>()

    /**
     * Returns the list the differ currently shows, not one just passed to submitList whose diff
     * has not finished.
     */
    fun getCurrentList2() = differ.currentList

    /**
     * Calls unbindField on field holders when their view is recycled, before it is bound to
     * another item; other holder kinds fall through with no cleanup.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is FieldViewHolder -> {
                holder.unbindField()
            }
        }
    }

    /**
     * A null id is stored as the marker "-1", so observers receive a string either way.
     */
    fun setSelectedTeamId(teamId: String?) {
        selectedTeamId.postValue(teamId ?: "-1")
    }

    /**
     * The list is handed to the differ on the main thread (a first list is inserted into the view at
     * once). The team id is then taken from the first "team_id" field with a non-blank default.
     * When there is none, null is stored, not "-1" as in setSelectedTeamId.
     */
    fun submitList(newList: List<Any>) {
        // A fresh scope on the main dispatcher runs the body on the main thread even when
        // submitList is called from another thread; the call returns before the body has run.
        CoroutineScope(Dispatchers.Main).launch {
            differ.submitList(newList)
            // Only field items can carry a team, so sections and sub-forms are dropped. The search
            // runs over newList, so the team is known before the differ has applied the list.
            val list = newList.filterIsInstance<FormFieldsData>()
            // Example: a team_id field with default "" followed by a team_id field with default
            // "42" gives "42"; a team_id whose default is not a String never matches.
            val selectedTeamId =
                list.firstOrNull { it.layoutField.columnName == "team_id" && (it.layoutField.defaultValue as? String)?.isNotBlank() == true }?.layoutField?.defaultValue

            // The qualified name is needed because the local val of the same name shadows the
            // field.
            this@FormFieldsAdapter.selectedTeamId.postValue(selectedTeamId as? String)
        }


    }

    /**
     * Counts rows from the applied list, so the count lags a submitted list until its diff is
     * dispatched.
     */
    override fun getItemCount() = differ.currentList.size

    /**
     * Returns 2000 for a section and 3000 for a sub-form. A field gets 1000 plus a place code (100
     * top, 200 middle, 300 bottom, 400 alone) plus its field kind from minLength, which
     * onCreateViewHolder splits again with % 1000 / 100 and % 100. Any other item type throws.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType: Int
        val item = differ.currentList[position]
        if (item is Section) {
            return 2000
        } else if (item is SubFormFieldsData) {
            return 3000
        } else if (item is FormFieldsData) {

            viewType = when {
                // A field that is not first and does not follow a section continues a group: it is
                // middle while a field follows, else bottom. Example for Section, A, B, C,
                // Section, D: B gets 200, and C gets 300 because a section follows it.
                position != 0 && differ.currentList[position - 1] !is Section -> {
                    when {
                        position != itemCount - 1 && differ.currentList[position + 1] is FormFieldsData -> 200//Middle
                        else -> 300  //Bottom field
                    }
                }

                // Reached at position 0 or right after a section: the field opens a group when
                // anything but a section follows, else it stands alone. In the example above A
                // gets 100, and D, last in the list, gets 400.
                position != itemCount - 1 && differ.currentList[position + 1] !is Section -> 100 // Top field
                else -> 400 // Single field
            }
            return when {
                // The record owner column gets kind 99 whatever its minLength, so a top owner row
                // is 1199 and % 100 gives 99. Other fields add minLength; for example, a middle
                // field of kind 5 gives 1205.
                item.layoutField.columnName == "record_owner" -> 1099+viewType
                else -> 1000 + viewType + item.layoutField.minLength
            }

        } else {
            throw IllegalStateException()
        }

    }


    /**
     * Casts the item to the type each holder expects. The when tests holder types in the order
     * written, so a holder matching more than one type is bound by the first matching branch. The
     * casts hold only while getItemViewType and onCreateViewHolder pair the same kinds with the
     * same items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        // Date rows also receive all fields in the current list whose minLength passes
        // isSelectType, and team rows receive the adapter's mode on each bind. Holders matching no
        // branch are left unbound.
        when (holder) {
            is SectionHeaderViewHolder -> holder.bindSection(item as Section)
            is TextFieldView -> holder.bindField(item as FormFieldsData)
            is EmailListViewHolder -> holder.bind(item as FormFieldsData)
            is EmailViewHolder -> holder.bind(item as FormFieldsData)
            is AssigneeFieldView -> holder.bindFieldData(item as FormFieldsData)
            is BaseFieldView -> holder.bindFieldData(item as FormFieldsData)
            is DefaultFieldViewHolder -> holder.bindFieldData(item as FormFieldsData)
            is ChoiceFieldViewHolder -> holder.bindFieldData(item as FormFieldsData)
            is TeamFieldViewHolder -> holder.bindFieldData(item as FormFieldsData, mode)
            is DateFieldViewHolder -> holder.bind(
                item as FormFieldsData,
                differ.currentList.filterIsInstance<FormFieldsData>()
                    .filter { it.layoutField.minLength.isSelectType() })

            is LookupFieldHolder -> holder.bindModel(item as FormFieldsData)
            is CheckboxFieldViewHolder -> holder.bindModel(item as FormFieldsData)
            is FileUploadViewHolder -> holder.bind(item as FormFieldsData)
            is LookUpFieldViewHolder -> holder.bindLookUpField(item as FormFieldsData)
            is LookupFieldViewHolder -> holder.bind(item as FormFieldsData)
            is PhoneFieldHolder -> holder.bindField(item as FormFieldsData)
            is ToggleFieldViewHolder -> holder.bindModel(item as FormFieldsData)
            is SubFormViewHolder -> holder.bindSubForm(item as SubFormFieldsData)
            else -> {}
        }
    }

    /**
     * Reverses getItemViewType. 2000 and 3000 build section and sub-form rows in code, while 1000
     * to 1999 inflate the shared field row, style it by place and choose the holder by field kind.
     * Any other number throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2000 -> {
                val view = createIndentedValueView(parent.context)
                SectionHeaderViewHolder(view)
            }

            3000 -> {
                // The sub-form row stacks a selection container above a hint view in a vertical
                // LinearLayout.
                val selectionContainer = ViewFactory.createSelectionContainer(parent.context)
                val hintView = ViewFactory.createHintView(parent.context)
                val layout = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(selectionContainer)
                    addView(hintView)
                }
                // When the holder asks for a new row, addSubFormRowClicked receives the rows, and
                // its result is cast to a list of LayoutField before it reaches the holder's save
                // callback.
                SubFormViewHolder(layout, parentFragment.viewLifecycleOwner) { subFormRows, onSaveCallback ->
                    addSubFormRowClicked(subFormRows) { onSaveCallback(it as List<LayoutField>) }
                }
            }

            in 1000..1999 -> {
                // Each field row starts from this layout, whose field_value is an EditText; kinds
                // that show something else remove that EditText and inflate their own value view
                // into the row.
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.form_field_row, parent, false)
                val editText = view.findViewById<EditText>(ResourceIds.field_value)!!
                // Hundreds digit of the view type: 1 top, 2 middle, 3 bottom, 4 alone. Example:
                // 1205 % 1000 = 205, then / 100 = 2, a middle row. Owner rows land here too, since
                // 1099 + 400 = 1499 still gives 4.
                when (viewType % 1000 / 100) {
                    1 -> {
                        // A top row gets the top backgrounds and keeps its divider, with 3dp of
                        // margin below it.
                        view.setBackgroundResource(DrawableIds.bg_field_top)
                        view.findViewById<TextView>(ResourceIds.field_label)!!
                            .setBackgroundResource(DrawableIds.bg_label_top)
                        (view.findViewById<View>(ResourceIds.field_divider)!!.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                            dpToPx(3)

                    }

                    // Middle field keeps the default background
                    2 -> {}

                    3 -> {
                        // A bottom row, ending its group, hides its divider.
                        view.setBackgroundResource(DrawableIds.bg_field_bottom)
                        view.findViewById<TextView>(ResourceIds.field_label)!!
                            .setBackgroundResource(DrawableIds.bg_label_bottom)
                        view.findViewById<View>(ResourceIds.field_divider)!!.hideQuietly()

                    }

                    in 4..9 -> {
                        // A lone row uses the single backgrounds and also hides its divider.
                        view.setBackgroundResource(DrawableIds.bg_field_single)
                        view.findViewById<TextView>(ResourceIds.field_label)!!
                            .setBackgroundResource(DrawableIds.bg_label_single)
                        view.findViewById<View>(ResourceIds.field_divider)!!.hideQuietly()
                    }

                    else -> throw IllegalStateException()
                }



                // Field kind from the last two digits: equal to minLength for ordinary fields and
                // 99 for the record owner.
                when (viewType % 100) {
                    // Kinds 0, 1, 4 and 6 keep the EditText and only restyle it before wrapping
                    // the row in a TextFieldView.
                    0 -> {
                        FieldViews.styleMultilineInput(editText)
                        TextFieldView(clientScriptHelper, view, parentFragment.viewLifecycleOwner)
                    }

                    1 -> {
                        FieldViews.styleTextBlockInput(editText)
                        TextFieldView(clientScriptHelper, view, parentFragment.viewLifecycleOwner)
                    }

                    // Team rows show their value as text; picking a team posts its recordId to
                    // selectedTeamId, the same LiveData given to owner rows.
                    2 -> run {
                        (view as ViewGroup).removeView(editText)
                        // Inflating with attachToRoot true adds the value layout to the row
                        // itself; that layout carries its own field_value view, looked up again by
                        // id in the date branch below.
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_value_text, view as ViewGroup, true)
                        TeamFieldViewHolder(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner,
                            { selectedTeamId.postValue(it.recordId) },
                            dialogCallback
                        )
                    }

                    3 -> run {
                        (view as ViewGroup).removeView(editText)
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_value_text, view as ViewGroup, true)
                        BaseFieldView(clientScriptHelper, view, parentFragment.viewLifecycleOwner)
                    }

                    4 -> {
                        FieldViews.stylePhoneInput(editText)
                        TextFieldView(clientScriptHelper, view, parentFragment.viewLifecycleOwner)
                    }

                    // Kinds 5 and 16 share the date holder, whose value view is the inflated
                    // TextView restyled for dates.
                    5, 16 -> {
                        (view as ViewGroup).removeView(editText)
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_value_text, view as ViewGroup, true)
                        val valueView = view.findViewById<TextView>(ResourceIds.field_value)!!
                        FieldViews.styleDateField(valueView)
                        DateFieldViewHolder(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner
                        )
                    }

                    6 -> {
                        FieldViews.styleDecimalInput(editText)
                        TextFieldView(clientScriptHelper, view, parentFragment.viewLifecycleOwner)
                    }

                    10 -> run {
                        (view as ViewGroup).removeView(editText)
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_value_text, view as ViewGroup, true)
                        DefaultFieldViewHolder(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner
                        )
                    }

                    // Kind 8 holds a list of emails and kind 9 a single one, each with its own
                    // EditText style.
                    8 -> {
                        FieldViews.styleEmailInput(editText)
                        EmailListViewHolder(clientScriptHelper, view, parentFragment.viewLifecycleOwner)

                    }

                    9 -> {
                        FieldViews.styleEmailField(editText)
                        EmailViewHolder(clientScriptHelper, view, parentFragment.viewLifecycleOwner)

                    }

                    // File kinds 7 and 11 drop the EditText and add a field row in code with width
                    // 0, which in a ConstraintLayout means match constraints.
                    7 -> run {
                        (view as ViewGroup).removeView(editText)
                        val layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)


                        FieldViews.addFieldRow(
                            parent.context,
                            layoutParams,
                            view as ConstraintLayout
                        )

                        // The handler opens the picker from the fragment with the mode and file
                        // names it is given, and passes deletions to deleteAttachment.
                        FileUploadViewHolder(
                            view,
                            parentFragment.viewLifecycleOwner,
                            object : FileSelectionHandler() {
                                override fun onFilesSelected(
                                    mode: Int,
                                    selectedFileNames: List<String>,
                                    videoCompressionProgressListener: (Uri, Long, Long, Long) -> Unit,
                                    fileSelectedCallback: (List<LocalAttachment>) -> Unit
                                ) {
                                    FieldViews.openFilePicker(
                                        parentFragment,
                                        mode,
                                        selectedFileNames,
                                        videoCompressionProgressListener,
                                        fileSelectedCallback
                                    )
                                }

                                override fun handleEvent(attachment: Attachment) {
                                    deleteAttachment(attachment)
                                }
                            })
                    }

                    11 -> run {
                        (view as ViewGroup).removeView(editText)
                        val layoutParams = ConstraintLayout.LayoutParams(
                            0, // Width: match constraints
                            ViewGroup.LayoutParams.WRAP_CONTENT // Height: Wrap Content (adjust based on content)
                        )
                        FieldViews.addFieldRow(
                            parent.context,
                            layoutParams,
                            view as ConstraintLayout
                        )
                        FileUploadViewHolder(
                            view,
                            parentFragment.viewLifecycleOwner,
                            object :
                                FileSelectionHandler() {
                                override fun onFilesSelected(
                                    mode: Int,
                                    selectedFileNames: List<String>,
                                    videoCompressionProgressListener: (Uri, Long, Long, Long) -> Unit,
                                    fileSelectedCallback: (List<LocalAttachment>) -> Unit
                                ) {
                                    // Unlike kind 7, kind 11 runs the base handler's
                                    // onFilesSelected before opening the picker.
                                    super.onFilesSelected(
                                        mode,
                                        selectedFileNames,
                                        videoCompressionProgressListener,
                                        fileSelectedCallback
                                    )
                                    FieldViews.openFilePicker(
                                        parentFragment,
                                        mode,
                                        selectedFileNames,
                                        videoCompressionProgressListener,
                                        fileSelectedCallback
                                    )
                                }

                                override fun handleEvent(attachment: Attachment) {
                                    deleteAttachment(attachment)
                                }
                            })
                    }

                    12 -> run {
                        (view as ViewGroup).removeView(editText)
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_lookup_value, view as ViewGroup, true)

                        LookupFieldHolder(clientScriptHelper, view, parentFragment.viewLifecycleOwner)
                    }

                    // Checkbox rows add their box in code instead of inflating a value layout.
                    14 -> run {
                        (view as ViewGroup).removeView(editText)
                        FieldViews.addCheckBox(
                            parent.context,
                            view as ConstraintLayout
                        )
                        CheckboxFieldViewHolder(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner
                        )
                    }

                    15 -> run {
                        (view as ViewGroup).removeView(editText)
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_value_text, view as ViewGroup, true)
                        ToggleFieldViewHolder(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner
                        )
                    }

                    // Kinds 17, 18, 20 and 21 share the icon value layout and one holder, which
                    // also takes mode.
                    17, 18, 20, 21 -> run {
                        (view as ViewGroup).removeView(editText)

                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_icon_value, view as ViewGroup, true)

                        LookUpFieldViewHolder(
                            clientScriptHelper, view, parentFragment.viewLifecycleOwner,
                            mode
                        )
                    }

                    // view2 is the same row seen as a ViewGroup; its context loads the action
                    // icon.
                    19 -> run {
                        val view2 = view as ViewGroup
                        view.removeView(editText)

                        // With attachToRoot true, inflate returns the row rather than the inflated
                        // layout, so field_icon is searched in the whole row; the !! throws if no
                        // such view is found.
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_icon_value, view as ViewGroup, true)
                            .findViewById<ImageView>(ResourceIds.field_icon)!!.run {
                                setImageDrawable(getDrawable(view2.context, DrawableIds.ic_field_action))
                            }

                        LookupFieldViewHolder(view, parentFragment.viewLifecycleOwner, mode)
                    }

                    23 -> run {
                        (view as ViewGroup).removeView(editText)
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_value_text, view as ViewGroup, true)
                        ChoiceFieldViewHolder(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner
                        )
                    }

                    // Phone kind 25 gets its own value layout, unlike kind 4, which only restyles
                    // the EditText.
                    25 -> run {
                        (view as ViewGroup).removeView(editText)
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_phone_value, view as ViewGroup, true)
                        PhoneFieldHolder(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner
                        )
                    }

                    // Record owner field
                    99 -> run {
                        (view as ViewGroup).removeView(editText)
                        LayoutInflater.from(parent.context)
                            .inflate(ResourceIdsA.form_field_value_text, view as ViewGroup, true)
                        // The owner holder gets the shared selectedTeamId; its click lambda casts
                        // each untyped argument to the type assigneeClickListener declares before
                        // forwarding it.
                        AssigneeFieldView(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner,
                            selectedTeamId,
                            { assigneeList, teamId, selectedUserId, isMultiSelect, assigneeSelectionCallback ->
                                assigneeClickListener(
                                    assigneeList as List<Any>,
                                    teamId as String?,
                                    selectedUserId as String,
                                    isMultiSelect as Boolean,
                                    assigneeSelectionCallback as (Any) -> Unit
                                )
                            },
                            dialogCallback
                        )
                    }

                    else -> run {
                        // Kinds with no branch, such as 13, 22 and 24, keep the unstyled EditText
                        // in a plain TextFieldView.
                        TextFieldView(
                            clientScriptHelper,
                            view,
                            parentFragment.viewLifecycleOwner
                        )
                    }
                }
            }

            else -> throw IllegalStateException()
        }


    }


    companion object {
        /**
         * Default for deleteAttachment, so file rows can report deletions when the caller supplies
         * no handler.
         */
        private fun ignoreAttachment(attachment: Attachment) {
            // No-op
        }
    }


    /**
     * Identity and content checks for the differ. Items of different kinds, or of a kind not
     * listed here, are neither the same item nor the same content.
     */
    class FormFieldsDiffCallback : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Section && newItem is Section) {
                return oldItem.recordId == newItem.recordId
            } else if (oldItem is FormFieldsData && newItem is FormFieldsData) {

                // A field keeps its identity through columnId, so a field whose value changed is
                // updated in place rather than removed and inserted.
                return oldItem.layoutField.columnId == newItem.layoutField.columnId

            } else if (oldItem is SubFormLayout && newItem is SubFormLayout) {
                return oldItem.recordId == newItem.recordId
            } else {
                return false
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Section && newItem is Section) {
                // A section is redrawn only when its name or lock state changes.
                return oldItem.name == newItem.name && oldItem.isLocked == newItem.isLocked
            } else if (oldItem is FormFieldsData && newItem is FormFieldsData) {
                val old = oldItem.layoutField
                val new = newItem.layoutField

                val areSame: Boolean
                // Currency fields also compare currency type and country code
                if (old.minLength == 12 && new.minLength == 12) {
                    // defaultValue is compared only as a String, so two values that are not
                    // Strings both cast to null and count as equal. When
                    // newItem.isNeedToForceBinding is true, the contents count as different and
                    // the row is rebound even if nothing else changed.
                    areSame = old.defaultValue as? String == new.defaultValue as? String
                        && old.currencyType?.currencyType == new.currencyType?.currencyType
                        && old.currencyType?.countryCode == new.currencyType?.countryCode
                        && old.isLocked == new.isLocked && oldItem.isError.value == newItem.isError.value
                        && oldItem.errorMessage.value == newItem.errorMessage.value
                        && !newItem.isNeedToForceBinding
                } else if (old.minLength == 11 && new.minLength == 11) {
                    // File fields are always rebound
                    areSame = false
                } else {
                    // Same checks as kind 12 without the currency fields; error state is compared
                    // by the values held in isError and errorMessage at diff time.
                    areSame = old.defaultValue as? String == new.defaultValue as? String
                        && old.isLocked == new.isLocked
                        && (oldItem.isError.value == newItem.isError.value)
                        && (oldItem.errorMessage.value == newItem.errorMessage.value)
                        && !newItem.isNeedToForceBinding


                }

                return areSame
            } else if (oldItem is SubFormLayout && newItem is SubFormLayout) {

                // Sub-forms match only if the columns match in order and each row keeps its id,
                // its field count and each field's columnId and defaultValue. The return inside
                // repeat leaves areContentsTheSame itself, because repeat is inline.
                if (oldItem.columnNames.size != newItem.columnNames.size || oldItem.rows.size != newItem.rows.size) return false
                repeat(oldItem.columnNames.size) { index ->
                    if (oldItem.columnNames[index] != newItem.columnNames[index]) return false
                }
                repeat(oldItem.rows.size) { index ->
                    val oldRow = oldItem.rows[index]
                    val newRow = newItem.rows[index]
                    val oldRowFields = oldRow.layoutFields
                    val newRowFields = newRow.layoutFields
                    if (oldRow.id != newRow.id || oldRowFields.size != newRowFields.size) return false
                    // Here defaultValue is compared with != on the raw values, so unlike single
                    // fields, values that are not Strings are compared with equals too.
                    repeat(oldRow.layoutFields.size) { j ->
                        if (oldRowFields[j].columnId != newRowFields[j].columnId || oldRowFields[j].defaultValue != newRowFields[j].defaultValue) return false
                    }
                }

                return true
            } else {
                return false
            }

        }


    }

}
