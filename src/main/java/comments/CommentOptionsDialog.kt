/*
 * Shows a bottom sheet of options for one comment: fixed Edit and Delete rows followed by
 * extension items fetched in the background. newInstance packs the ids, module, comment HTML and a
 * parcelable listener into the arguments. setupDialog inflates and styles the sheet, reads those
 * arguments back and posts loadComments onto the list view. loadComments runs the extension list
 * use case and, on success or failure, posts the result to bindComments, which fills the adapter.
 * Picking a row forwards its option string to the listener and closes the sheet.
 */
package comments

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.AppException
import app.contacts.Attachable
import app.contacts.BackgroundTask
import app.contacts.BasePresenter
import app.contacts.BottomSheetFragment
import app.databinding.BottomSheetBinding3
import app.extension.model.ActivityItem
import app.extensions.ExtensionListAdapter
import app.extensions2.ExtensionListUseCase
import app.res.R
import app.util2.HtmlUtils
import app.util2.BottomSheetUtilsKt.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.ServiceFactory

class CommentOptionsDialog : BottomSheetFragment<BasePresenter>() {
    /**
     * Set from the arguments in setupDialog, which must happen before loadComments reads them, or
     * lateinit access throws.
     */
    lateinit var orgId: String
    lateinit var layoutId: String
    lateinit var module: String
    lateinit var comment: String
    /**
     * Restored from the arguments and null if none was passed; a choice is then dropped, but the
     * sheet still closes.
     */
    private var listener: OptionListener? = null

    private var binding: BottomSheetBinding3? = null
    var comments: List<Any> = ArrayList<Any>()

    /**
     * Marker rows placed ahead of the fetched items in every list given to the adapter.
     */
    class EditOption : Attachable
    class DeleteOption : Attachable

    /**
     * Parcelable so it can travel in the argument bundle under key_listener.
     */
    interface OptionListener : Parcelable {
        fun onOptionChosen(option: String)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val view = View.inflate(context, R.layout.options_bottom_sheet, null)

        binding = DataBindingUtil.bind(view)
        dialog.setContentView(view)

        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            if (attributes != null) {
                attributes.windowAnimations = R.style.MyAnimationTheme
            }
        }

        val window1 = dialog.window
        window1?.setGravity(Gravity.TOP or Gravity.END)


        val dialog1 = getDialog()
        val w = dialog1?.getWindow()

        val wlp = w?.getAttributes()

        // Sets the window's y offset to -500 from its top-end gravity anchor; the next line writes
        // the attributes back so the change applies.
        wlp?.y = -500;
        dialog.window?.setAttributes(wlp);

        binding?.closeIcon?.setOnClickListener { it -> this.onCloseClick(it) }
        // setContentView has already put view into the sheet container, so its parent exists here;
        // running this before that call would fail the cast on a null parent.
        val parent1 = view.parent as View
        parent1.setBackgroundColor(ContextCompat.getColor(this.context!!, android.R.color.transparent))
        val transparentView = view.parent as View
        val sheetBehavior = BottomSheetBehavior.from(transparentView)
        this.sheetBehavior = sheetBehavior
        if (sheetBehavior != null) {
            setupBottomSheet(sheetBehavior, view)
        }


        binding?.listView?.layoutManager = LinearLayoutManager(this.context)

        // Missing arguments fall back to -1 for both ids, 1 for the module and an empty comment,
        // so the later request never gets null values.
        orgId = arguments?.getString("zso_id") ?: "-1"
        layoutId = arguments?.getString("layout_id") ?: "-1"
        module = arguments?.getString("key_module") ?: "1"
        comment = arguments?.getString("key_comment") ?: ""
        listener = arguments?.getParcelable<OptionListener>("key_listener")

        // The arguments are read above first because loadComments uses them; posting defers the
        // load until the list view runs its queued work, after this setup returns.
        binding?.listView?.post { this@CommentOptionsDialog.loadCommentsLater() }
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of at its peek
        // height.
        sheetBehavior?.state = 3
    }


    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    private fun loadCommentsLater() {
        loadComments()
    }

    /**
     * Posting to the list view runs bindComments on the UI thread, whatever thread the task
     * callback arrives on.
     */
    private fun submitComments(comments: List<Any>) {
        binding?.listView?.post { this@CommentOptionsDialog.bindComments(comments) }
    }

    /**
     * The adapter is created on the first call and reused afterwards. With two fetched items it
     * gets four rows: Edit, Delete, then the two items. After a failure it gets only Edit and
     * Delete.
     */
    private fun bindComments(comments: List<Any>) {
        if (binding?.listView?.adapter == null) {
            binding?.listView?.adapter =
                ExtensionListAdapter { item -> onOptionSelected(item) }
        }

        val displayItems = ArrayList<Any>().apply {
            add(EditOption())
            add(DeleteOption())
            addAll(comments)
        }

        (binding?.listView?.adapter as ExtensionListAdapter).submitExtensions(displayItems)
    }

    /**
     * Every branch forwards the option string unchanged, so 1, 2 and any other value reach the
     * listener the same way; the sheet is dismissed even when the listener is null.
     */
    private fun onOptionSelected(option: String) {
        when (option) {
            "1" -> listener?.onOptionChosen("1")
            "2" -> listener?.onOptionChosen("2")
            else -> listener?.onOptionChosen(option)
        }
        this.dismiss()
    }


    private fun loadComments() {
        // The title is set from the comment HTML before the request starts, so it appears even if
        // the load fails.
        binding?.titleText?.text = HtmlUtils.fromHtml(comment)

        val request = ExtensionListUseCase.ExtensionListRequest(2, orgId, layoutId, module)
        ServiceFactory.provideTaskRunner().executeWrapped(
            ServiceFactory.createExtensionListUseCase(), request,
            object : BackgroundTask.TaskCallback<Any?> {
                override fun onSuccess(result: Any?) {
                    handleResponse(result as ExtensionListUseCase.ExtensionListResponse)
                }

                fun handleResponse(response: ExtensionListUseCase.ExtensionListResponse) {
                    // Only items whose placement equals job.detail.comment.popup are kept; the
                    // result is stored in comments and then shown.
                    comments = (response.extensions as List<ActivityItem>)
                        .filter { it.placement == "job.detail.comment.popup" }
                    submitComments(comments)
                }

                override fun onFailure(e: AppException?) {
                    // A failed load still shows the Edit and Delete rows, because bindComments
                    // adds them to the empty list.
                    submitComments(ArrayList())
                }
            })
    }

    companion object Factory {
        /**
         * These keys must match the ones read in setupDialog, and the listener must be Parcelable
         * to go into the bundle.
         */
        fun newInstance(
            orgId: String,
            layoutId: String,
            module: String,
            comment: String,
            listener: OptionListener
        ): CommentOptionsDialog {
            val dialog = CommentOptionsDialog()
            val args = Bundle()
            args.putString("zso_id", orgId)
            args.putString("layout_id", layoutId)
            args.putString("key_module", module)
            args.putString("key_comment", comment)
            args.putParcelable("key_listener", listener)
            dialog.setArguments(args)
            return dialog
        }
    }
}
