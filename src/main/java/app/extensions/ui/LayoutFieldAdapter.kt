/*
 * Feeds a RecyclerView with a mixed list of Section, LayoutField and SubFormLayout items, and
 * picks each row's holder class, layout and background from its neighbours. Lists enter through
 * submitList or submitListWithEditable and go to an AsyncListDiffer, which matches items with
 * FieldDiffCallback and turns the result into notify calls. getItemViewType reads the rows before
 * and after a field to decide whether it opens, continues or closes a run. onBindViewHolder reads
 * the row after to show or hide the separator.
 */
package app.extensions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.blueprint3.ClientScriptBridge
import app.form.createValueView
import app.joblist.JobCardViewHolder
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsA
import app.util2.dpToPx
import app.util2.isVersionSupported
import app.util2.CurrencyUtilsKt.sameCurrencyFormat
import assignee.SubFormViewHolder
import form.field.FormColumn
import form.field.LayoutField
import form.field.Section
import form.field.SubFormLayout
import form.field.SubFormRow

/**
 * Keeps no list of its own: every position is resolved against differ.currentList, so
 * getItemCount, getItemViewType and onBindViewHolder all see the same committed list. jobId, the
 * listeners and isFieldsEditable are only handed to the holders built in onCreateViewHolder, and
 * fieldListener and fileListener may be null.
 */
class LayoutFieldAdapter(
    private val jobId: String,
    private val isFieldsEditable: ObservableBoolean,
    private val fieldListener: ClientScriptBridge? = null,
    private val relationFieldClickListener: (value: Any) -> Unit,
    private val subFormClickListener: (subFormRow: SubFormRow, fieldName: String) -> Unit,
    private val defaultFieldListener: (FormColumn) -> Unit,
    private val onQntrlUrlListener: (url: String) -> Unit,
    private val fileListener: JobCardViewHolder.JobCardHost? = null,
    private val isMyRequest: () -> Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This single instance goes into the differ config below and decides both item identity and
     * whether a matched row is rebound.
     */
    private val diffCallback = FieldDiffCallback()
    /**
     * AsyncListDiffer works out diffs off the main thread. Items are matched by the ids in
     * FieldDiffCallback.areItemsTheSame, not by list position. A row's separator reads the item
     * after it, so the row before an inserted or removed range is rebound as well.
     */
    private val differ = AsyncListDiffer(object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position, count)
            // The position > 0 check covers the front of the list, where there is no earlier row
            // to rebind.
            if (position > 0) notifyItemChanged(position - 1)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position, count)
            if (position > 0) notifyItemChanged(position - 1)
        }

        // A move only relocates the row, and its old and new neighbours are not rebound here the
        // way they are for inserts and removes.
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)

        // FieldDiffCallback does not override getChangePayload, so payload arrives as null and the
        // whole row is rebound.
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position, count, payload)
    }, AsyncDifferConfig.Builder(diffCallback).build())

    /**
     * Returns the last list the differ committed, not a list that is still being diffed after a
     * recent submit.
     */
    fun getItems(): List<Any> = differ.currentList

    /**
     * The adapter changes only once the diff is applied, so reads made right after this call can
     * still see the old list.
     */
    fun submitList(newList: List<Any>) {
        differ.submitList(newList)
    }

    /**
     * The flag is set at once, but the list may be applied later, so for a moment the new editable
     * value can meet the old rows. This ObservableBoolean is the one instance passed to every
     * FieldViewHolder built in onCreateViewHolder.
     */
    fun submitListWithEditable(newList: List<Any>, isEditable: Boolean) {
        differ.submitList(newList)
        isFieldsEditable.set(isEditable)
    }


    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * A field is first when it is at position 0 or right after a Section, and last when it ends
     * the list or is followed by a Section (first fields) or by anything but a LayoutField
     * (others). minLength 11, or a minLength that passes isVersionSupported, picks the variant
     * built as a JobFieldViewHolder. Example [Section, A, B, Section, C]: A gives
     * TYPE_FIELD_WITH_DIVIDER or TYPE_FIELD_WITH_MARGIN, B gives an inline type and C gives a last
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            differ.currentList[position] is Section -> TYPE_SECTION
            differ.currentList[position] is SubFormLayout -> TYPE_SUBFORM
            differ.currentList[position] is LayoutField -> {
                if (position == 0 || differ.currentList[position - 1] is Section) {
                    if ((differ.currentList[position] as LayoutField).minLength == 11 ||
                        isVersionSupported((differ.currentList[position] as LayoutField).minLength)
                    ) {
                        // For a first field, only a Section or the end of the list closes the run.
                        // A first field followed by a SubFormLayout therefore still gets a
                        // with-divider or with-margin type.
                        if (position == itemCount - 1 || differ.currentList[position + 1] is Section) {
                            TYPE_FIELD_LAST_WITH_DIVIDER
                        } else {
                            TYPE_FIELD_WITH_DIVIDER
                        }
                    } else if (position == itemCount - 1 || differ.currentList[position + 1] is Section) {
                        TYPE_FIELD_LAST
                    } else {
                        TYPE_FIELD_WITH_MARGIN
                    }
                } else if (position == itemCount - 1 || differ.currentList[position + 1] !is LayoutField) {
                    if ((differ.currentList[position] as LayoutField).minLength == 11 ||
                        isVersionSupported((differ.currentList[position] as LayoutField).minLength)
                    ) {
                        TYPE_FIELD_INLINE_WITH_DIVIDER
                    } else {
                        TYPE_FIELD_INLINE
                    }
                } else if ((differ.currentList[position] as LayoutField).minLength == 11 ||
                    isVersionSupported((differ.currentList[position] as LayoutField).minLength)
                ) {
                    TYPE_FIELD
                } else {
                    TYPE_FIELD_PLAIN
                }
            }

            else -> TYPE_FIELD_PLAIN
        }
    }

    /**
     * A field shows its separator only when the next row is also a LayoutField, which is why
     * inserts and removes also rebind the row before them. Each holder casts its item to the type
     * that getItemViewType chose it for.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is JobFieldViewHolder -> {
                if (position == itemCount - 1 || differ.currentList[position + 1] !is LayoutField) {
                    // Last item - hide separator
                    holder.hideSeparator()
                } else {
                    // Not last item - show separator
                    holder.showSeparator()
                }
                // bindField takes the relation click listener on every bind, while FieldViewHolder
                // gets all of its listeners when it is created.
                holder.bindField(differ.currentList[position] as LayoutField, relationFieldClickListener)
            }

            is FieldViewHolder -> {
                if (position == itemCount - 1 || differ.currentList[position + 1] !is LayoutField) {
                    // Last item - hide separator
                    holder.hideDivider()
                } else {
                    // Not last item - show separator
                    holder.showDivider()
                }
                holder.bind(differ.currentList[position] as LayoutField)
            }

            is SubFormViewHolder -> {
                holder.bindSubFormLayout(differ.currentList[position] as SubFormLayout)
            }

            is SectionViewHolder -> {
                if (differ.currentList[position] is Section) {
                    holder.bindSection(differ.currentList[position] as Section)
                }
            }
        }
    }

    /**
     * Each field type inflates jobFieldItem for a JobFieldViewHolder or fieldItem for a
     * FieldViewHolder. It then sets a background for its place in the run: first, last or single.
     * Middle types keep the background the layout already has. Every findViewById here is asserted
     * with !!, so the layouts must contain the ids used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Section rows use a view from createValueView rather than an inflated layout.
            TYPE_SECTION -> SectionViewHolder(fieldListener, createValueView(parent.context))
            TYPE_FIELD_WITH_DIVIDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.jobFieldItem, parent, false)
                view.setBackgroundResource(DrawableIds.firstFieldBackground)
                // layoutParams is fieldContainer's own params object, so the bottom margin set on
                // it is applied when the view is first laid out, only for first fields.
                val layoutParams =
                    view.findViewById<View>(ResourceIds.fieldContainer)!!.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = dpToPx(3)

                // Hide divider first and last
                view.findViewById<View>(ResourceIds.firstDivider)!!.visibility = View.GONE
                view.findViewById<View>(ResourceIds.lastDivider)!!.visibility = View.GONE


                JobFieldViewHolder(fieldListener, view, jobId)
            }

            TYPE_FIELD_WITH_MARGIN -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.fieldItem, parent, false)
                view.setBackgroundResource(DrawableIds.firstFieldBackground)
                val layoutParams =
                    view.findViewById<View>(ResourceIds.fieldContainer)!!.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = dpToPx(3)

                view.findViewById<View>(ResourceIds.firstDivider)!!.visibility = View.GONE
                view.findViewById<View>(ResourceIds.lastDivider)!!.visibility = View.GONE

                FieldViewHolder(
                    fieldListener,
                    view,
                    isFieldsEditable,
                    defaultFieldListener,
                    onQntrlUrlListener,
                    fileListener,
                    isMyRequest,
                )
            }

            // Closes a run that had earlier fields: it gets lastFieldBackground and no added
            // margin.
            TYPE_FIELD_INLINE_WITH_DIVIDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.jobFieldItem, parent, false)
                view.setBackgroundResource(DrawableIds.lastFieldBackground)

                // Hide divider first and last
                view.findViewById<View>(ResourceIds.firstDivider)!!.visibility = View.GONE
                view.findViewById<View>(ResourceIds.lastDivider)!!.visibility = View.GONE


                JobFieldViewHolder(fieldListener, view, jobId)
            }

            TYPE_FIELD_INLINE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.fieldItem, parent, false)
                view.setBackgroundResource(DrawableIds.lastFieldBackground)

                // Hide divider first and last
                view.findViewById<View>(ResourceIds.firstDivider)!!.visibility = View.GONE
                view.findViewById<View>(ResourceIds.lastDivider)!!.visibility = View.GONE
                FieldViewHolder(
                    fieldListener,
                    view,
                    isFieldsEditable,
                    defaultFieldListener,
                    onQntrlUrlListener,
                    fileListener,
                    isMyRequest,
                )
            }

            // A middle field that fails the JobFieldViewHolder condition keeps the layout as
            // inflated.
            TYPE_FIELD_PLAIN -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.fieldItem, parent, false)
                FieldViewHolder(
                    fieldListener,
                    view,
                    isFieldsEditable,
                    defaultFieldListener,
                    onQntrlUrlListener,
                    fileListener,
                    isMyRequest,
                )
            }

            // A field that is both first and last in its run gets singleFieldBackground.
            TYPE_FIELD_LAST -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.fieldItem, parent, false)
                view.setBackgroundResource(DrawableIds.singleFieldBackground)

                view.findViewById<View>(ResourceIds.firstDivider)!!.visibility = View.GONE
                view.findViewById<View>(ResourceIds.lastDivider)!!.visibility = View.GONE

                FieldViewHolder(
                    fieldListener,
                    view,
                    isFieldsEditable,
                    defaultFieldListener,
                    onQntrlUrlListener,
                    fileListener,
                    isMyRequest,
                )
            }

            TYPE_FIELD_LAST_WITH_DIVIDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.jobFieldItem, parent, false)
                view.setBackgroundResource(DrawableIds.singleFieldBackground)

                // Hide divider first and last
                view.findViewById<View>(ResourceIds.firstDivider)!!.visibility = View.GONE
                view.findViewById<View>(ResourceIds.lastDivider)!!.visibility = View.GONE

                JobFieldViewHolder(fieldListener, view, jobId)
            }


            // A middle field built as a JobFieldViewHolder, with the layout left as inflated.
            TYPE_FIELD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.jobFieldItem, parent, false)
                JobFieldViewHolder(fieldListener, view, jobId)
            }

            TYPE_SUBFORM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.subFormItem, parent, false)
                // The holder's row argument is cast back to SubFormRow before it reaches
                // subFormClickListener.
                SubFormViewHolder(
                    fieldListener,
                    view,
                    { row, layoutFieldIdClicked -> subFormClickListener(row as SubFormRow, layoutFieldIdClicked) },
                    onQntrlUrlListener
                )
            }

            else -> {
                // Reached only for a view type not listed in the companion object, and builds the
                // same plain FieldViewHolder as TYPE_FIELD_PLAIN.
                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.fieldItem, parent, false)
                FieldViewHolder(
                    fieldListener,
                    view,
                    isFieldsEditable,
                    defaultFieldListener,
                    onQntrlUrlListener,
                    fileListener,
                    isMyRequest,
                )
            }
        }
    }


    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. Only their
     * distinctness matters.
     */
    companion object {
        private const val TYPE_FIELD = 1
        private const val TYPE_SECTION = 2
        private const val TYPE_SUBFORM = 3
        private const val TYPE_FIELD_WITH_MARGIN = 4
        private const val TYPE_FIELD_WITH_DIVIDER = 5
        private const val TYPE_FIELD_INLINE = 6
        private const val TYPE_FIELD_INLINE_WITH_DIVIDER = 7
        private const val TYPE_FIELD_PLAIN = 8
        private const val TYPE_FIELD_LAST = 9
        private const val TYPE_FIELD_LAST_WITH_DIVIDER = 10
    }

    /**
     * This callback decides which rows are rebound on submit, besides the row before an inserted
     * or removed range. Items of different kinds never match.
     */
    class FieldDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Runs only for pairs that areItemsTheSame has matched: false rebinds the row, true keeps
         * it as bound. Section pairs need the same name and the same isLocked.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is Section && newItem is Section -> {
                    oldItem.name == newItem.name && !(oldItem.isLocked != newItem.isLocked)
                }

                oldItem is LayoutField && newItem is LayoutField -> {
                    // For minLength 12 on both sides, defaultValue must be a String on both,
                    // because the hard cast throws for anything else, null included. currencyType,
                    // isLocked and the sameCurrencyFormat result must also agree.
                    if (oldItem.minLength == 12 && newItem.minLength == 12) {
                        oldItem.defaultValue as String == newItem.defaultValue as String
                                &&
                                oldItem.currencyType == newItem.currencyType &&
                                !(oldItem.isLocked != newItem.isLocked) &&
                                sameCurrencyFormat(oldItem.currencyFormat, newItem.currencyFormat)
                    } else if (oldItem.minLength == 25 && newItem.minLength == 25) {
                        // minLength 25 pairs also compare the phone code value and country code.
                        // The safe calls make a null phoneNumberFormat on both sides count as
                        // equal.
                        oldItem.defaultValue as String == newItem.defaultValue as String &&
                                oldItem.phoneNumberFormat?.phoneNumberCodeValue == newItem.phoneNumberFormat?.phoneNumberCodeValue &&
                                oldItem.phoneNumberFormat?.countryCode == newItem.phoneNumberFormat?.countryCode &&
                                !(oldItem.isLocked != newItem.isLocked)
                    } else {
                        // minLength 11 pairs never match, so such a field is rebound on every
                        // submit that keeps its columnId. Pairs with mixed minLength, such as 12
                        // and 25, also land in this branch. as? String turns any non-String
                        // defaultValue into null, so two such values count as equal and only
                        // isLocked decides.
                        if (oldItem.minLength == 11 && newItem.minLength == 11) {
                            return false
                        }
                        (oldItem.defaultValue as? String) == (newItem.defaultValue as? String)
                                && oldItem.isLocked == newItem.isLocked
                    }
                }

                // Compares by position, not by id: column names in order, then for each row its
                // recordId and each field's columnId and defaultValue. Example: swapping two rows
                // keeps every count the same but fails the recordId check at index 0, so the
                // layout is rebound.
                oldItem is SubFormLayout && newItem is SubFormLayout -> {
                    // Compare column names count and values
                    if (oldItem.columnNames.size != newItem.columnNames.size) return false
                    // Both size checks run before the loops, so indexing newItem with oldItem's
                    // indices stays in range.
                    if (oldItem.rows.size != newItem.rows.size) return false
                    for (i in oldItem.columnNames.indices) {
                        if (oldItem.columnNames[i] != newItem.columnNames[i]) return false
                    }
                    // Compare rows and their layout fields
                    for (rowIndex in oldItem.rows.indices) {
                        val oldRow = oldItem.rows[rowIndex]
                        val newRow = newItem.rows[rowIndex]
                        val oldFields = oldRow.layoutFields
                        val newFields = newRow.layoutFields
                        if (oldRow.recordId != newRow.recordId) return false
                        if (oldFields.size != newFields.size) return false
                        for (fieldIndex in oldFields.indices) {
                            val oldField = oldFields[fieldIndex]
                            val newField = newFields[fieldIndex]
                            if (oldField.columnId != newField.columnId || oldField.defaultValue != newField.defaultValue)
                                return false
                        }
                    }
                    true
                }

                else -> false
            }
        }

        /**
         * Section and SubFormLayout match by recordId, LayoutField by columnId. Items of different
         * kinds never match, so a Section and a SubFormLayout with equal recordId are handled as a
         * removal and an insert, not as a change.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is Section && newItem is Section -> oldItem.recordId == newItem.recordId
                oldItem is LayoutField && newItem is LayoutField -> oldItem.columnId == newItem.columnId
                oldItem is SubFormLayout && newItem is SubFormLayout -> oldItem.recordId == newItem.recordId
                else -> false
            }
        }
    }
}
