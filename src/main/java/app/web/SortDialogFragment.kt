/*
 * Shows a bottom-sheet dialog where the user picks a grouping key and a sort key, kept as the two
 * string fields `groupKey` and `sortKey`. Callers seed those fields through `setSortAndGroup`
 * before the dialog is built. `setupDialog` then inflates and positions the sheet, wires every row
 * to a `select*` method and calls `restoreSelections` so the UI matches the fields. Each `select*`
 * method shows one indicator, marks one row selected and rewrites its key. Apply passes both keys
 * to the target fragment and dismisses; cancel only dismisses.
 */
package app.web

import android.app.Dialog
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import app.R
import app.sheet.BaseBottomSheetFragment
import app.databinding.ProfileInfoBinding
import app.util2.hideQuietly
import app.util2.BottomSheetUtilsKt.setupBottomSheet
import app.util2.show
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SortDialogFragment : BaseBottomSheetFragment() {

    /**
     * Receives both keys together, and only on apply. The target fragment must implement this or
     * the choice is silently dropped.
     */
    interface OnSortChangedListener {
        fun onSortChanged(groupKey: String, sortKey: String)
    }

    /**
     * Assigned only in `setupDialog`, so calling `restoreSelections` or any `select*` method
     * earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var mBinding: ProfileInfoBinding

    // DB keys
    private var groupKey: String = "due_date"      // or "priority_id" / "updated_date" / "null" for none
    private var sortKey: String  = "created_date"  // or "updated_date" / TITLE uses COLLATE NOCASE

    /**
     * Dismisses without calling the listener, so edits made in the sheet are discarded.
     */
    private fun onCancelClicked(v: View) { dismiss() }

    private fun onApplyClicked(v: View) {
        applySelection()
    }


    /**
     * Row handlers ignore the clicked view and only delegate, so the same selection logic serves
     * both clicks and `restoreSelections`.
     */
    private fun onSortCreatedClicked(v: View) { selectSortByCreated() }
    private fun onSortDueClicked(v: View) { selectSortByDue() }
    private fun onSortUpdatedClicked(v: View) { selectSortByUpdated() }
    private fun onSortTitleClicked(v: View) { selectSortByTitle() }

    private fun onGroupNoneClicked(v: View) { selectGroupByNone() }
    private fun onGroupDueDateClicked(v: View) { selectGroupByDueDate() }
    private fun onGroupPriorityClicked(v: View) { selectGroupByPriority() }
    private fun onGroupModifiedClicked(v: View) { selectGroupByModified() }

    /**
     * `as?` yields null when there is no target fragment or it lacks the interface; the callback
     * is then skipped but the dialog still closes.
     */
    private fun applySelection() {
        (targetFragment as? OnSortChangedListener)?.onSortChanged(groupKey, sortKey)
        dismiss()
    }

    /**
     * Unknown values fall through to the `else` branches, which also overwrite the field: a
     * `groupKey` of "foo" becomes "null", and a `sortKey` of "foo" becomes "title COLLATE NOCASE".
     */
    fun restoreSelections() {
        // groupKey: "null" | "due_date" | "priority_id" | "updated_date"
        when (groupKey) {
            "due_date"    -> selectGroupByDueDate()
            "priority_id" -> selectGroupByPriority()
            "updated_date"-> selectGroupByModified()
            else          -> selectGroupByNone()
        }
        // sortKey: "created_date" | "updated_date" | "due_date" | "title COLLATE NOCASE"
        when (sortKey) {
            "created_date" -> selectSortByCreated()
            "updated_date" -> selectSortByUpdated()
            "due_date"     -> selectSortByDue()
            else           -> selectSortByTitle()
        }
    }

    /**
     * The order of steps matters: bind, set content, look up the sheet behaviour, set the window,
     * wire listeners, then restore.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.group_and_sort_by_dialog_fragment, null)
        // The `!!` throws if the inflated layout has no data-binding wrapper.
        mBinding = DataBindingUtil.bind(contentView)!!
        dialog.setContentView(contentView)

        // The parent only exists after `setContentView` on the line above; moving this earlier
        // gives a null parent and the cast fails.
        val params = (contentView.parent as View)
        val behavior = BottomSheetBehavior.from(params)
        setupBottomSheet(behavior, contentView)
        // Posting defers the collapse until the view has been laid out and attached.
        contentView.post { collapseSheet(behavior) }

        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationG
        dialog.window!!.setGravity(Gravity.TOP or Gravity.END)
        val window =
            this.dialog!!.window!!
        val wlp = window.attributes
        // With top gravity, `y` is an offset in pixels from the top edge, so a negative value
        // moves the window upward.
        wlp.y = -500
        // Reassigning the attributes object is what pushes the changed offset to the window.
        this.dialog!!.window!!.attributes = wlp;

        // actions
        mBinding.checkIcon.setOnClickListener(::onCancelClicked)
        mBinding.dateText.setOnClickListener(::onApplyClicked)

        // Listeners are attached before restoring; restoring does not depend on them, because it
        // calls the `select*` methods directly.
        bindClickListeners()
        // restore any previously set params
        restoreSelections()
    }

    private fun collapseSheet(behavior: BottomSheetBehavior<*>) {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Sort rows map in order to created, due, updated and title; group rows map to none, due date,
     * priority and modified.
     */
    fun bindClickListeners() {
        // Sort
        mBinding.valueText.setOnClickListener(::onSortCreatedClicked)
        mBinding.hintText.setOnClickListener(::onSortDueClicked)
        mBinding.detailText.setOnClickListener(::onSortUpdatedClicked)
        mBinding.subtitleText.setOnClickListener(::onSortTitleClicked)

        // Group
        mBinding.footerText.setOnClickListener(::onGroupNoneClicked)
        mBinding.labelText.setOnClickListener(::onGroupDueDateClicked)
        mBinding.captionText.setOnClickListener(::onGroupPriorityClicked)
        mBinding.noteText.setOnClickListener(::onGroupModifiedClicked)
    }


    /**
     * A null argument keeps the current value. This must run before the dialog is set up, because
     * `restoreSelections` reads the fields only there.
     */
    fun setSortAndGroup(groupKey: String?, sortKey: String?) {
        if (groupKey != null) this.groupKey = groupKey
        if (sortKey != null) this.sortKey = sortKey
    }

     /**
      * Every sort selector keeps one invariant: exactly one of badge, arrow, menuIcon and avatar
      * is visible and exactly one of the four sort rows is selected. Title shows avatar and
      * selects `subtitleText`.
      */
     fun selectSortByTitle() {
        mBinding.badge.hideQuietly()
        mBinding.arrow.hideQuietly()
        mBinding.menuIcon.hideQuietly()
        mBinding.avatar.show()
        mBinding.valueText.isSelected = false
        mBinding.hintText.isSelected = false
        mBinding.detailText.isSelected = false
        mBinding.subtitleText.isSelected = true
        sortKey = "title COLLATE NOCASE"
    }

     fun selectSortByCreated() {
        mBinding.badge.show()
        mBinding.arrow.hideQuietly()
        mBinding.menuIcon.hideQuietly()
        mBinding.avatar.hideQuietly()
        mBinding.valueText.isSelected = true
        mBinding.hintText.isSelected = false
        mBinding.detailText.isSelected = false
        mBinding.subtitleText.isSelected = false
        sortKey = "created_date"
    }


    fun selectSortByDue() {
        mBinding.badge.hideQuietly()
        mBinding.arrow.show()
        mBinding.menuIcon.hideQuietly()
        mBinding.avatar.hideQuietly()
        mBinding.valueText.isSelected = false
        mBinding.hintText.isSelected = true
        mBinding.detailText.isSelected = false
        mBinding.subtitleText.isSelected = false
        sortKey = "due_date"
    }

    fun selectSortByUpdated() {
        mBinding.badge.hideQuietly()
        mBinding.arrow.hideQuietly()
        mBinding.menuIcon.show()
        mBinding.avatar.hideQuietly()
        mBinding.valueText.isSelected = false
        mBinding.hintText.isSelected = false
        mBinding.detailText.isSelected = true
        mBinding.subtitleText.isSelected = false
        sortKey = "updated_date"
    }

    /**
     * Group selectors mirror the sort ones over infoIcon, flag, moreIcon and shareIcon and the
     * four group rows.
     */
    fun selectGroupByDueDate() {
        mBinding.infoIcon.hideQuietly()
        mBinding.flag.show()
        mBinding.moreIcon.hideQuietly()
        mBinding.shareIcon.hideQuietly()
        mBinding.footerText.isSelected = false
        mBinding.labelText.isSelected = true
        mBinding.captionText.isSelected = false
        mBinding.noteText.isSelected = false
        groupKey = "due_date"
    }

    fun selectGroupByModified() {
        mBinding.infoIcon.hideQuietly()
        mBinding.flag.hideQuietly()
        mBinding.moreIcon.hideQuietly()
        mBinding.shareIcon.show()
        mBinding.footerText.isSelected = false
        mBinding.labelText.isSelected = false
        mBinding.captionText.isSelected = false
        mBinding.noteText.isSelected = true
        groupKey = "updated_date"
    }

    fun selectGroupByNone() {
        mBinding.infoIcon.show()
        mBinding.flag.hideQuietly()
        mBinding.moreIcon.hideQuietly()
        mBinding.shareIcon.hideQuietly()
        mBinding.footerText.isSelected = true
        mBinding.labelText.isSelected = false
        mBinding.captionText.isSelected = false
        mBinding.noteText.isSelected = false
        // This is the four-letter string "null", not Kotlin null. `restoreSelections` maps it,
        // like any unknown value, back to this branch.
        groupKey = "null"
    }

    fun selectGroupByPriority() {
        mBinding.infoIcon.hideQuietly()
        mBinding.flag.hideQuietly()
        mBinding.moreIcon.show()
        mBinding.shareIcon.hideQuietly()
        mBinding.footerText.isSelected = false
        mBinding.labelText.isSelected = false
        mBinding.captionText.isSelected = true
        mBinding.noteText.isSelected = false
        groupKey = "priority_id"
    }

    companion object

}
