/*
 * Renders a sub-form block as two lists: a grid of captured rows built by FieldRows.buildRows from
 * the column layout and newSubFormRows, and a vertical options bar whose adapter count is set to
 * the row count plus two. Taps in either list go through ViewFactory.updateSelection with
 * addSubFormClicked. The edited fields come back to a callback that clears the sub-form error,
 * inserts or replaces the row in newSubFormRows and resubmits both lists. subFormFieldsData is
 * shared state: bindSubForm must assign it before any tap or unbind, and it registers an error
 * observer that unbindField removes.
 */
package app.form.fields

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addrequest.ui.AddRequestFragment
import app.analytics.SubFormAnalytics
import app.callback.JobFormFragment
import app.fields.ui.RemovableItemAdapter
import app.form.FieldListAdapter
import app.form.FieldRows
import app.form.FormLayouts
import app.form.SubFormFieldsData
import app.res.ColorIds
import app.res.ResourceIds
import app.util2.hideQuietly
import app.util2.markTextRequired
import app.util2.show
import app.util2.dpToPx
import app.util2.getTopFragment
import com.google.android.material.card.MaterialCardView
import form.field.LayoutField
import form.field.copy
import form.field.SubFormRow
import java.util.UUID

/**
 * Holder for a sub-form block. Renders the entry list (rows captured
 * by the user) plus the sticky options-bar for adding/editing rows.
 */
class SubFormViewHolder(
    itemView: View,
    viewLifecycleOwner: LifecycleOwner,
    private val addSubFormClicked: (List<LayoutField>, (List<LayoutField>) -> Unit) -> Unit
) : FieldViewHolder(itemView, viewLifecycleOwner) {

    /**
     * Assigned only in bindSubForm; every method here except updateVisibility reads it without an
     * isInitialized check.
     */
    lateinit var subFormFieldsData: SubFormFieldsData
    private val entriesRecycler: RecyclerView = itemView.findViewById(ResourceIds.subFormEntries)!!
    private val stickyOptionsRecycler: RecyclerView = itemView.findViewById(ResourceIds.stickyOptions)!!
    private val cardView: MaterialCardView = itemView.findViewById(ResourceIds.subFormCard)!!

    init {
        // The adapter is created once per holder; bindSubForm later sets its column count and list
        // on each bind.
        entriesRecycler.adapter = FieldListAdapter(::selectEntry)
    }

    /**
     * Opens the row at [position] for editing when the index is not
     * negative; the edited fields arrive in [applySelection].
     */
    private fun selectEntry(position: Int) {
        // A negative position skips the edit entirely, so ViewFactory is never called.
        if (position >= 0) {
            ViewFactory.updateSelection(
                position,
                subFormFieldsData.newSubFormRows,
                subFormFieldsData.subFormLayout.columnNames,
                addSubFormClicked
            ) { list -> applySelection(position, list as List<LayoutField>) }
        }
    }

    /**
     * Re-applies sub-form state, persists the edited row, then
     * refreshes both lists.
     */
    private fun applySelection(p: Int, list: List<LayoutField>) {
        // Clears the sub-form error before saving, so updateVisibility then draws the default
        // stroke and hides the message.
        FormLayouts.applySubFormStateReactive(subFormFieldsData, false, null)
        updateVisibility()
        // After this call the row count may have grown by one, so the options bar count is
        // recomputed as size plus two (3 rows give 5 items) and the grid is rebuilt.
        upsertEntry(
            cardView.context, p,
            subFormFieldsData.newSubFormRows, list
        )
        (stickyOptionsRecycler.adapter as RemovableItemAdapter).setCount(subFormFieldsData.newSubFormRows.size + 2)
        (entriesRecycler.adapter as FieldListAdapter).submitList(
            FieldRows.buildRows(
                subFormFieldsData.subFormLayout.columnNames, subFormFieldsData.newSubFormRows
            )
        )
    }

    /**
     * Opens the row at [position] from the sticky options bar; the
     * edited fields arrive in [applyStickyOptions].
     */
    private fun pickOptions(list: List<LayoutField>, position: Int) {
        // Unlike selectEntry, the position is passed on unchecked; list is the column list
        // captured by bindStickyOptions.
        ViewFactory.updateSelection(
            position,
            subFormFieldsData.newSubFormRows,
            list,
            addSubFormClicked
        ) { l -> applyStickyOptions(position, list, l as List<LayoutField>) }
    }

    /**
     * Applies the edited row only when at least one of its fields has
     * a default value that is not a blank string.
     */
    private fun applyStickyOptions(p2: Int, list: List<LayoutField>, list2: List<LayoutField>) {
        // The loop only tests whether some field qualifies: blank String defaults are skipped, and
        // the first field whose default is non-blank or not a String triggers a single save. With
        // defaults "", " ", "5" the third field triggers it; if every default is blank, nothing is
        // saved and the error state is left as it was.
        if (list2.isNotEmpty()) {
            for (layoutField in list2) {
                if (layoutField.defaultValue is String
                    && (layoutField.defaultValue as String).isBlank()
                ) continue
                FormLayouts.applySubFormStateReactive(subFormFieldsData, false, null)
                updateVisibility()
                upsertEntry(
                    cardView.context,
                    p2,
                    subFormFieldsData.newSubFormRows,
                    list2
                )
                (stickyOptionsRecycler.adapter as RemovableItemAdapter).setCount(subFormFieldsData.newSubFormRows.size + 2)
                (entriesRecycler.adapter as FieldListAdapter).submitList(
                    FieldRows.buildRows(
                        list,
                        subFormFieldsData.newSubFormRows
                    )
                )
                // Stops after one save, so a row with several filled fields is stored once.
                break
            }
        }
    }

    /**
     * Removes the row at [p2], refreshes both lists, and logs the
     * deletion when the job form is on top.
     */
    private fun removeEntry(list: List<LayoutField>, p2: Int) {
        // On an empty row list the call does nothing: no refresh and no analytics.
        if (subFormFieldsData.newSubFormRows.isNotEmpty()) {
            subFormFieldsData.newSubFormRows.removeAt(p2)
            (stickyOptionsRecycler.adapter as RemovableItemAdapter).setCount(subFormFieldsData.newSubFormRows.size + 2)
            (entriesRecycler.adapter as FieldListAdapter).submitList(
                FieldRows.buildRows(
                    list,
                    subFormFieldsData.newSubFormRows
                )
            )
            // The deletion is logged only when the topmost fragment is a JobFormFragment.
            if ((itemView.context as AppCompatActivity).supportFragmentManager.getTopFragment() is JobFormFragment) {
                SubFormAnalytics.logRowDeleted()
            }
        }
    }

    /**
     * Replaces the row at [position] with [layoutFieldList], or adds a
     * new row when [position] is out of range, and logs the change.
     */
    private fun upsertEntry(
        context: Context, position: Int, subFormRows: MutableList<SubFormRow>, layoutFieldList: List<LayoutField>
    ) {
        // A position in 0 until size replaces that row; any other value appends. With 2 rows,
        // position 1 replaces the second row, while 2 or -1 adds a third.
        if (position >= 0 && position < subFormRows.size) {
            // Builds the replacement with copy, passing only layoutFields, so the row keeps its
            // other properties.
            subFormRows[position] = subFormRows[position].copy(layoutFields = layoutFieldList)
            if ((context as AppCompatActivity).supportFragmentManager.getTopFragment() is JobFormFragment) {
                SubFormAnalytics.logRowsEdited()
            }
        } else {
            // Uses "-1" when the field list is empty or the first field has no portalId.
            val portalId = layoutFieldList.firstOrNull()?.portalId ?: "-1"
            val formId = subFormFieldsData.subFormLayout.recordId
            // A random UUID gives each appended row its own id.
            val rowId = UUID.randomUUID().toString()
            subFormRows.add(SubFormRow(portalId, formId, rowId, layoutFieldList))
            val topFragment =
                (context as AppCompatActivity).supportFragmentManager.getTopFragment()
            // Additions are logged by the top fragment type; edits above are logged only under
            // JobFormFragment.
            if (topFragment is AddRequestFragment) {
                SubFormAnalytics.logRowAddedFromAddForm()
            } else {
                SubFormAnalytics.logRowAddedFromEditForm()
            }
        }
    }

    /**
     * Both callbacks capture the columnNames of this bind, so later picks and removals rebuild the
     * grid with those columns.
     */
    private fun bindStickyOptions(columnNames: List<LayoutField>) {
        val adapter =
            RemovableItemAdapter(
                { p ->
                    pickOptions(columnNames, p)
                },
                { p ->
                    removeEntry(columnNames, p)
                })
        // Same size-plus-two rule as after each edit or removal.
        adapter.setCount(subFormFieldsData.newSubFormRows.size + 2)
        stickyOptionsRecycler.layoutManager =
            LinearLayoutManager(itemView.context)
        stickyOptionsRecycler.adapter = adapter
    }

    override fun updateVisibility() {
        // The isInitialized check lets this run before any sub-form is bound; that case takes the
        // non-error branch.
        if (::subFormFieldsData.isInitialized && subFormFieldsData.isError.value == true) {
            valueView.show()
            valueView.setText(subFormFieldsData.errorMessage.value as CharSequence?)
            cardView.strokeWidth = dpToPx(1)
            cardView.setStrokeColor(
                ContextCompat.getColor(
                    cardView.context,
                    ColorIds.errorStroke
                )
            )
        } else {
            valueView.hideQuietly()
            valueView.text = ""
            // Both branches use a 1dp stroke; only the colour distinguishes the error state.
            cardView.strokeWidth = dpToPx(1)
            cardView.setStrokeColor(ContextCompat.getColor(cardView.context, ColorIds.defaultStroke))
        }
    }

    fun bindSubForm(subForm: SubFormFieldsData) {
        val subFormLayout = subForm.subFormLayout
        this.subFormFieldsData = subForm

        // observeForever is not tied to the lifecycle owner, so the observer stays registered
        // until unbindField removes it.
        subFormFieldsData.isError.observeForever(lifecycleObserver)

        updateVisibility()
        bindStickyOptions(subFormLayout.columnNames)

        // The grid span equals the column count, or 8 when there are no columns; three columns
        // give three spans per row.
        val columnSize = if (subFormLayout.columnNames.isNotEmpty()) subFormLayout.columnNames.size else 8

        entriesRecycler.layoutManager =  GridLayoutManager(itemView.context, columnSize, RecyclerView.VERTICAL, false)
        (entriesRecycler.adapter as FieldListAdapter).setColumnCount(columnSize)
        (entriesRecycler.adapter as FieldListAdapter).submitList(
            FieldRows.buildRows(
                subFormLayout.columnNames, subFormFieldsData.newSubFormRows
            )
        )
    }

    override fun unbindField() {
        // Needs bindSubForm to have run first, because subFormFieldsData is read here without an
        // initialization check.
        subFormFieldsData.isError.removeObserver(lifecycleObserver)
    }
}
