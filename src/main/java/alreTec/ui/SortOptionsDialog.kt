/*
 * Shows a bottom sheet dialog for choosing a sort field (created, due or modified date) and an
 * ascending or descending order. Both choices live in two string fields. `setSelectedSort` seeds
 * them, and `setupDialog` reads them to set the first highlight and toggle. Taps change the fields
 * right away, but nothing leaves the dialog until Apply. Apply logs one analytics event for the
 * field, sends both values as a fragment result under "my_request_job_list_fragment" and
 * dismisses; Cancel dismisses without a result.
 */
package alreTec.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import app.analytics.AnalyticsTracker
import app.contacts.ApiEndpoints
import app.resources.AnalyticsKeys
import app.res.ColorIds
import app.res.ResourceIds
import app.res.LayoutIds
import app.res.StringIds
import app.theme.ThemeManager
import app.util.ToggleClickListener
import app.util2.setFontFamily
import app.util2.BottomSheetUtilsKt.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.zohoflow.customViewGroup.CustomToogleView
import app.sheet.BaseBottomSheetFragment

class SortOptionsDialog : BaseBottomSheetFragment() {

    /**
     * Defaults used when `setSelectedSort` is not called. Valid fields are "created_on", "duedate"
     * and "modified_on". Any other value highlights no row and logs no event, yet is still sent on
     * Apply.
     */
    private var sortField: String = "created_on"
    private var sortOrder: String = "ascending"
    /**
     * These views are assigned in `setupDialog`; the click handlers and `show*` methods touch
     * them, so they work only after that.
     */
    private lateinit var createdOnTv: TextView
    private lateinit var dueOnTv: TextView
    private lateinit var modifiedTv: TextView
    private lateinit var createdOnSelector: ImageView
    private lateinit var dueOnSelector: ImageView
    private lateinit var modifiedSelector: ImageView
    private fun onModifiedOnClick() {
        sortField = "modified_on"
        showModifiedOnSelected()
    }

    /**
     * Each `show*` method marks exactly one label selected and shows only its selector icon.
     */
    private fun showCreatedOnSelected() {
        dueOnTv.isSelected = false
        modifiedTv.isSelected = false
        createdOnTv.isSelected = true
        dueOnSelector.visibility = View.GONE
        modifiedSelector.visibility = View.GONE
        createdOnSelector.visibility = View.VISIBLE
    }

    private fun showDueOnSelected() {

        dueOnTv.isSelected = true
        modifiedTv.isSelected = false
        createdOnTv.isSelected = false
        dueOnSelector.visibility = View.VISIBLE
        modifiedSelector.visibility = View.GONE
        createdOnSelector.visibility = View.GONE
    }

    private fun showModifiedOnSelected() {
        dueOnTv.isSelected = false
        modifiedTv.isSelected = true
        createdOnTv.isSelected = false
        dueOnSelector.visibility = View.GONE
        modifiedSelector.visibility = View.VISIBLE
        createdOnSelector.visibility = View.GONE
    }

    /**
     * A field outside the three cases skips the analytics step but still reaches the result
     * bundle.
     */
    private fun applySort() {
        when (sortField) {
            "duedate" ->
                AnalyticsTracker.trackEvent(ZAEvents.SortBy_Events.request_due_date_selected)

            "created_on" ->
                AnalyticsTracker.trackEvent(ZAEvents.SortBy_Events.request_created_date_selected)

            "modified_on" ->
                AnalyticsTracker.trackEvent(ZAEvents.SortBy_Events.request_updated_date_selected)
        }
        val result = Bundle()
        result.putString(ApiEndpoints.ParamNames.sortFieldKey(), sortField)
        result.putString(ApiEndpoints.ParamNames.sortOrderKey(), sortOrder)
        // The receiver must listen under this same request key to get the bundle.
        setFragmentResult(
            "my_request_job_list_fragment",
            result
        )

        dismiss()
    }


    /**
     * A value other than these two leaves the toggle as the layout sets it.
     */
    private fun setToggleState(toggle: CustomToogleView, sortOrder: String) {
        when (sortOrder) {
            "ascending" -> toggle.selectAscending()
            "descending" -> toggle.selectDescending()
        }
    }


    private fun expandSheet(behavior: BottomSheetBehavior<View>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCancelClick() = dismiss()

    private fun onCreatedOnClick() {
        sortField = "created_on"
        showCreatedOnSelected()
    }

    private fun onApplyClick() {
        applySort()
    }

    private fun onDueOnClick() {
        sortField = "duedate"
        showDueOnSelected()
    }


    /**
     * Call this before the dialog is set up. A later call changes what Apply sends, but not the
     * highlight or toggle already shown.
     */
    fun setSelectedSort(sortByName: String, selectedSortOrder: String) {
        sortField = sortByName
        sortOrder = selectedSortOrder
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val view = View.inflate(context, LayoutIds.sortOptionsDialog, null)
        dialog.setContentView(view)

        // `setContentView` places the view inside the sheet container, so the behavior comes from
        // its parent.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        setupBottomSheet(behavior, view)

        // Expanding is posted so it happens after the first layout.
        view.post { expandSheet(behavior) }
        dialog.window!!.attributes.windowAnimations = StringIds.dialogAnimation
        // Pins the window to the top end, then shifts it with a y offset of -500. The attributes
        // are assigned back to the window so the change takes effect.
        dialog.window!!.setGravity(Gravity.END or Gravity.TOP)
        val params = this.dialog!!.window!!.attributes
        params.y = -500
        this.dialog!!.window!!.attributes = params
        dialog.setCanceledOnTouchOutside(true)

        (view.parent as View).setBackgroundColor(
            ContextCompat.getColor(
                view.context,
                ColorIds.sortBackground
            )
        )

        view.findViewById<View>(ResourceIds.cancelButton)!!.setOnClickListener {
            onCancelClick()
        }
        val applyBtn = view.findViewById<TextView>(ResourceIds.applyButton)!!
        setFontFamily(applyBtn, "Medium")
        view.findViewById<View>(ResourceIds.applyButton)!!.setOnClickListener {
            onApplyClick()
        }

        val toggle = view.findViewById<CustomToogleView>(ResourceIds.sortOrderToggle)!!
        toggle.setSelectedTextColor(
            ThemeManager.instance.resolveThemeColor(
                toggle.context,
                AnalyticsKeys.selectedTextColor
            )
        )
        // The toggle shows the seeded order. Its listener updates `sortOrder` at once, but the
        // value is only sent on Apply.
        setToggleState(toggle, sortOrder)
        toggle.setToogleOnClickListener(object : ToggleClickListener {
            override fun onDescending() {
                sortOrder = "descending"
            }

            override fun onAscending() {
                sortOrder = "ascending"

            }
        })
        // All six views must be found before the `when` below calls a `show*` method.
        dueOnTv = view.findViewById<TextView>(ResourceIds.dueOnText)!!
        setFontFamily(dueOnTv, "Medium")
        createdOnTv = view.findViewById<TextView>(ResourceIds.createdOnText)!!
        setFontFamily(createdOnTv, "Medium")
        modifiedTv = view.findViewById<TextView>(ResourceIds.modifiedText)!!
        setFontFamily(modifiedTv, "Medium")
        dueOnSelector = view.findViewById<ImageView>(ResourceIds.dueOnSelector)!!
        createdOnSelector = view.findViewById<ImageView>(ResourceIds.createdOnSelector)!!
        modifiedSelector = view.findViewById<ImageView>(ResourceIds.modifiedSelector)!!


        // Highlights the seeded field; clicks after this only change `sortField` and the
        // highlight.
        when (sortField) {
            "duedate" -> showDueOnSelected()
            "created_on" -> showCreatedOnSelected()
            "modified_on" -> showModifiedOnSelected()
        }
        dueOnTv.setOnClickListener {
            onDueOnClick()
        }
        modifiedTv.setOnClickListener {
            onModifiedOnClick()

        }
        createdOnTv.setOnClickListener {
            onCreatedOnClick()
        }

    }
}
