/*
 * Shows attachment rows in a RecyclerView and diffs each new list on a background thread through
 * AsyncListDiffer. submitAttachments stores the raw list and the hasMore flag, then buildItems
 * derives what is displayed: while collapsed and holding more than three items, only three rows
 * plus a LoadingItem row appear. Tapping that loading row calls requestExpand, which clears
 * collapsed, rebuilds the full list and notifies the Listener. Tapping a regular attachment
 * forwards its id to the Listener. View types 0, 1 and 3 select the regular, loading and audio
 * holders.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentViewHolder
import app.attachment.AudioAttachmentViewHolder
import app.attachment.LoadingViewHolder
import app.attachment.model.Attachment
import app.contacts.Attachable
import app.contacts.LoadingItem
import app.res.ResourceIdsA
import app.util2.ImageUtil
import com.zoho.zohoflow.ServiceFactory

class AttachmentsAdapter(
    listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Raw list from the last submitAttachments call, kept so expandList can rebuild the display
     * without the caller resubmitting.
     */
    private var items: List<Attachable> = emptyList()
    /**
     * Starts true and only expandList sets it false; nothing sets it back, so once expanded the
     * adapter stays expanded for later submissions.
     */
    private var collapsed = true
    private val differ =    AsyncListDiffer(this, diffCallback)
    private var listener : Listener = listener
    interface Listener{
        fun onAttachmentSelected(attachmentId: String)
        fun onExpandRequested()
    }


    companion object{
        /**
         * Two attachments are the same item when key, parent id and type id match. Their contents
         * match only if file name and creator fields also match, so a changed name rebinds the row
         * in place. Any two LoadingItems match, so the footer row survives updates, and mixed
         * types never match.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Attachable>() {

            override fun areContentsTheSame(
                oldItem: Attachable,
                newItem: Attachable
            ): Boolean {
                return when {
                    oldItem is Attachment && newItem is Attachment ->
                        oldItem.attachmentKey == newItem.attachmentKey &&
                                oldItem.parentIdValue == newItem.parentIdValue&&
                            oldItem.attachmentTypeId == newItem.attachmentTypeId&&
                            oldItem.fileNameValue == newItem.fileNameValue&&
                            oldItem.creatorId == newItem.creatorId&&
                            oldItem.creatorName == newItem.creatorName&&
                            oldItem.createdAt == newItem.createdAt
                    oldItem is LoadingItem &&
                            newItem is LoadingItem -> true
                    else -> false
                }
            }

            override fun areItemsTheSame(
                oldItem: Attachable,
                newItem: Attachable
            ): Boolean {
                return when {
                    oldItem is Attachment && newItem is Attachment ->
                        oldItem.attachmentKey == newItem.attachmentKey &&
                                oldItem.parentIdValue == newItem.parentIdValue&&
                                oldItem.attachmentTypeId == newItem.attachmentTypeId

                    oldItem is LoadingItem &&
                            newItem is LoadingItem -> true

                    else -> false
                }
            }
        }
    }

    fun submitAttachments(
        attachments: List<Attachable>,
        hasMore: Boolean
    ) {
        this.items = attachments
        this.hasMore = hasMore
        // A fresh ArrayList gives the differ a new list reference, because AsyncListDiffer ignores
        // a submission of the list it already holds.
        differ.submitList(
            ArrayList(buildItems(attachments, hasMore))
        )
    }

    // While collapsed only the first three items are shown, followed by the loading item
    private fun buildItems(
        list: List<Attachable>,
        hasMore: Boolean
    ): List<Attachable> {

        // Example: five items while collapsed give items 0 to 2 plus a loading row, four rows in
        // all. Exactly three items skip this branch and show no loading row, and hasMore plays no
        // part here.
        if (collapsed && list.size > 3) {

            val preview = list.subList(0, 3).toMutableList()
            preview.add(LoadingItem.instance)
            return preview
        }

        val items = list.toMutableList()

        // Expanded or short lists get the loading row only when hasMore is set and at least 20
        // items exist, so 12 items with hasMore show no footer.
        if (hasMore && list.size >= 20) {
            items.add(LoadingItem.instance)
        }

        return items
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int {

        // Audio is detected from the file name alone; anything that is not an Attachment, such as
        // LoadingItem, becomes type 1. These numbers must match the branches in
        // onCreateViewHolder.
        return when (differ.currentList[position]) {

            is Attachment -> {

                val attachment =
                    differ.currentList[position] as Attachment

                if (ImageUtil.isAudioFile(attachment.fileNameValue)) {
                    3
                } else {
                    0
                }
            }

            else -> 1
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        when (holder) {

            is AttachmentViewHolder -> {

                val attachment =
                    differ.currentList[position] as Attachment

                holder.bindItem(ServiceFactory.createFileItem(attachment))
                holder.refresh()

                // Only the row at the last adapter position hides its progress view.
                if (position == itemCount - 1) {
                    holder.hideProgress()
                }
            }

            is AudioAttachmentViewHolder -> {

                val attachment =
                    differ.currentList[position] as Attachment

                holder.bind(attachment)

                if (position == itemCount - 1) {
                    holder.hideBadge()
                }
            }

            is LoadingViewHolder -> {
                holder.bindMessage()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Any type other than 0 or 3 falls through to the loading layout.
        return when (viewType) {

            0 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(ResourceIdsA.attachmentItem, parent, false)

                AttachmentViewHolder(view){id -> notifyAttachmentOpened(id)}
            }

            3 -> {

                val view = LayoutInflater.from(parent.context)
                    .inflate(ResourceIdsA.audioAttachmentItem, parent, false)
                AudioAttachmentViewHolder(view,parent)
            }

            else -> {

                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(ResourceIdsA.loadMoreItem, parent, false)

                LoadingViewHolder(view).apply {
                    // The loading row is the only view that triggers expansion.
                    setListener { requestExpand() }
                }
            }
        }
    }



    private fun notifyAttachmentOpened(id: String) {
        listener.onAttachmentSelected(id)
    }

    /**
     * The list is rebuilt before the listener hears about it; on later taps expandList does
     * nothing, yet the listener is still called each time.
     */
    private fun requestExpand() {
        expandList()
        listener.onExpandRequested()
    }


    /**
     * Last hasMore value from submitAttachments, reused when expandList rebuilds the list.
     */
    private var hasMore: Boolean = false
    private fun expandList() {
        if (collapsed) {
            collapsed = false
            differ.submitList(buildItems(items, hasMore))
        }
    }
}
