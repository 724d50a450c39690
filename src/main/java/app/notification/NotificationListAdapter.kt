/*
 * Shows notification rows, date section headers and a trailing loading row in a RecyclerView, with
 * list changes diffed through an AsyncListDiffer built on NotificationDiffCallback. submitItems
 * copies the incoming list, appends LoadingItem.instance when 25 or more items arrive, hands the
 * list to the differ, and then checks whether to scroll back to the top. getItemViewType and
 * onCreateViewHolder map each row class to one of three layouts, and onBindViewHolder fills each
 * notification row with a title chosen from its dot-separated infoStr, a time-and-portal subtitle
 * and an optional "+N" line. Clicks pass from NotificationViewHolder to the registered
 * OnItemClickListener as a row position. The RecyclerView reference is only set in
 * onAttachedToRecyclerView, so submitItems must not run before the adapter is attached.
 */
package app.notification

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.Attachable
import app.contacts.BaseListAdapter
import app.contacts.HeaderItem
import app.contacts.LoadingItem
import app.notification2.Notification
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import app.util2.HtmlUtils
import app.util2.ImageUtil
import app.util2.dpToPx
import app.util2.StringUtilsKt.getFormattedString
import app.util2.StringUtilsKt.getString2
import app.util2.DateUtilsKt.relativeTimestampLabel
import com.zoho.zohoflow.notification.RoundedBorderedImageView

class NotificationListAdapter(notifications: List<Attachable>) : BaseListAdapter(notifications) {
    /**
     * View type for section header rows. It must stay distinct from the inherited headerViewType
     * and itemType, because getItemViewType returns one of the three and onCreateViewHolder tells
     * them apart by equality.
     */
    private val headerViewType2 = 2
    private var listener: OnItemClickListener? = null
    /**
     * Converted once at construction. bindHiddenCount applies it as the subtitle's bottom padding
     * only when the count line is hidden.
     */
    private val bottomPadding = dpToPx(4)
    private val diffCallback: NotificationDiffCallback = NotificationDiffCallback()
    /**
     * The differ dispatches its updates to this adapter. Every row read in getItemViewType and
     * onBindViewHolder comes from its currentList rather than from items, so the positions match
     * what RecyclerView was told.
     */
    private val differ2: AsyncListDiffer<Attachable> = AsyncListDiffer<Attachable>(this, diffCallback)

    init {
        // Replaces the base class's differ with this one, so the base class and this class share a
        // single list and a single diff.
        differ = differ2
    }
    private lateinit var recyclerView: RecyclerView

    /**
     * Scrolls only when the first or second row is the first visible one. Rows inserted above then
     * come into view, while a user who has scrolled further down keeps their place. The cast
     * requires a LinearLayoutManager. An empty list reports NO_POSITION, which doesn't match, so
     * no scroll happens.
     */
    private fun scrollToTop() {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
        if (firstVisiblePosition == 0 || firstVisiblePosition == 1) linearLayoutManager.scrollToPosition(0)
    }

    /**
     * Shows or hides the "+N" line under the subtitle. For example, count 3 yields "+3 " followed
     * by the plural string, and count 1 yields "+1 " followed by the singular string. Zero or a
     * negative count hides the line and gives the subtitle 4 dp of bottom padding, so the row
     * keeps its spacing.
     */
    private fun bindHiddenCount(count: Int, holder: RecyclerView.ViewHolder) {
        // The cast throws for any other holder type. The only callers are in the Notification
        // branch of onBindViewHolder.
        holder as NotificationViewHolder
        if (count > 0) {
            holder.countView.visibility = View.VISIBLE
            val buffer = StringBuffer()
            buffer.append("+").append(count).append(" ")
            holder.subtitleView.setPadding(0, 0, 0, 0)
            if (count > 1) {
                buffer.append(holder.itemView.context.getString(StringIds.moreNotificationsPlural))
            } else {
                buffer.append(holder.itemView.context.getString(StringIds.moreNotificationsSingular))
            }
            holder.countView.text = buffer.toString()
        } else {
            holder.subtitleView.setPadding(0, 0, 0, bottomPadding)
            holder.countView.visibility = View.GONE
        }
    }

    override fun getDiffer(): AsyncListDiffer<Attachable> {
        return differ2
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Each call builds a fresh mutable copy. This means the differ always gets a new list
     * instance, and AsyncListDiffer ignores a resubmission of the instance it already holds. The
     * loading row goes last, so its position is always size minus one.
     */
    fun submitItems(newListItems: List<Attachable>) {
        this.items = newListItems.toMutableList()
        // a full page means more items may follow, so a loading row is appended
        if (newListItems.isNotEmpty() && newListItems.size >= 25) {
            items.add(items.size, LoadingItem.instance)
        }
        differ.submitList(items)
        // The scroll check waits 100 ms so the asynchronous diff has a chance to apply the new
        // rows first. The delay is fixed and is not tied to when the diff finishes.
        recyclerView.postDelayed({
            scrollToTop()
        },100)
    }

    /**
     * HeaderItem rows use the loading layout and Notification rows use the item layout. Anything
     * else, including NotificationHeader, gets headerViewType2 and the section header layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (differ.currentList[position] is HeaderItem) headerViewType
        else if (differ.currentList[position] is Notification) itemType
        else headerViewType2
    }

    /**
     * Keeps the RecyclerView that submitItems and scrollToTop need for posting and for reading the
     * layout manager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(genericHolder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position] as Attachable
        // The loading row's progress view is made visible only when isHasMore is true. Otherwise
        // this branch is skipped and the view keeps its current visibility.
        if (item is HeaderItem && isHasMore) {
            genericHolder.itemView.findViewById<View>(ResourceIds.loadingProgress)!!.visibility = View.VISIBLE
        } else if (item is Notification) {
            val holder = genericHolder as NotificationViewHolder
            // Stored as the fallback for clicks while the adapter position is unknown.
            holder.itemPosition = position
            ImageUtil.setDefaultGroupImage(
                holder.avatar,
                (item as Notification).ownerId,
                (item as Notification).performerName
            )
            // The label's length fixes where the bullet span starts below.
            val subTitle = relativeTimestampLabel(item.time)
            // infoStr is dot-separated; its second and third parts select the message
            val condition = Regex("\\.").split(item.infoStr, 0)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray().let { it.copyOf(maxOf(it.size, 3)) }
            // Missing parts of infoStr read as null and reach the fallback branches. For example,
            // "x.update.title" selects titleUpdated. Trailing empty parts are dropped, so "x.add."
            // has no third part.
            val title =
                when (condition[1]) {
                    "add" -> {
                        // Under "add", only the third parts "comment" and "newjob" produce text.
                        // Any other or missing part leaves the title empty.
                        if (condition[2] == "comment")
                            getFormattedString(
                                StringIds.commentAdded,

                                item.performerName,
                                item.jobModuleName,
                                item.jobName
                            )
                        else if (condition[2] == "newjob")
                            getFormattedString(
                                StringIds.newJobAdded,

                                item.performerName,
                                item.jobModuleName,
                                item.jobName
                            )
                        else
                            ""
                    }
                    "update" -> {
                        // Argument order must match the placeholders in each string resource.
                        // fieldsUpdated is the only update message that takes fromValue.
                        if (condition[2] == "fields") {
                            getFormattedString(
                                StringIds.fieldsUpdated,

                                item.performerName,
                                item.fromValue,
                                item.jobModuleName,
                                item.jobName
                            )
                        } else if (condition[2] == "comment") {
                            getFormattedString(
                                StringIds.commentUpdated,

                                item.performerName,
                                item.jobModuleName,
                                item.jobName
                            )
                        } else if (condition[2] == "apiupdate") {
                            getFormattedString(
                                StringIds.apiUpdated,

                                item.performerName,
                                item.jobModuleName,
                                item.jobName
                            )
                        } else if (condition[2] == "title") {
                            getFormattedString(
                                StringIds.titleUpdated,

                                item.performerName,
                                item.jobModuleName,
                                item.jobName
                            )
                        } else if (condition[2] == "attachment") {
                            getFormattedString(
                                StringIds.attachmentUpdated,

                                item.performerName,
                                item.jobModuleName,
                                item.jobName
                            )
                        } else {
                            // Any other or missing third part under "update", for example in
                            // "x.update", falls back to the same fieldsUpdated text as "fields".
                            getFormattedString(
                                StringIds.fieldsUpdated,

                                item.performerName,
                                item.fromValue,
                                item.jobModuleName,
                                item.jobName
                            )
                        }
                    }
                    "posted" -> {
                        // "posted.comment" reuses the commentAdded text that "add.comment" uses.
                        // Every other third part gets the generic message.
                        if (condition[2] == "comment")
                            getFormattedString(
                                StringIds.commentAdded,

                                item.performerName,
                                item.jobModuleName,
                                item.jobName
                            )
                        else getString2(StringIds.genericNotification)
                    }
                    "transition" -> {
                        // A parallel transition omits fromValue and toValue. Every other
                        // transition, including one with no third part, passes all six arguments
                        // to transitionFromTo.
                        if (condition[2] == "parallel") {
                            getFormattedString(
                                StringIds.parallelTransition,

                                item.performerName,
                                item.transitionName,
                                item.jobModuleName,
                                item.jobName
                            )
                        } else {
                            getFormattedString(
                                StringIds.transitionFromTo,

                                item.performerName,
                                item.transitionName,
                                item.fromValue,
                                item.toValue,
                                item.jobModuleName,
                                item.jobName
                            )
                        }
                    }
                    else -> getString2(StringIds.genericNotification)
                }
            // The chosen string is parsed as HTML before display, so markup in it shows as styling
            // rather than as text.
            holder.titleView.text = HtmlUtils.fromHtml(title)
            // Builds the subtitle as the label, two spaces, a bullet, two spaces, then portalId.
            val entired = "${subTitle}  \u2022  ${item.portalId}"
            val string = SpannableString(entired)
            // The span covers only the bullet. For example, with the label "5m" (length 2) the
            // bullet sits at index 4, so the span runs from 4 to 5.
            string.setSpan(
                ForegroundColorSpan(Color.parseColor("#bfbfbf")),
                subTitle.length + 2,
                subTitle.length + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.subtitleView.text = string
            // repCount is numeric text. When it is empty, the count line is hidden.
            if (item.repCount.isNotEmpty()) {
                // toInt throws NumberFormatException on text that isn't a whole number. For
                // example, "4" shows "+4 " with the plural string.
                bindHiddenCount(item.repCount.toInt(), holder)
            } else {
                bindHiddenCount(0, holder)
            }
            // Both states are set on every bind, because a recycled holder would otherwise keep
            // the previous row's icon. INVISIBLE keeps the icon's space in the layout, while GONE
            // would shift the row.
            if (item.isNew) {
                holder.statusIcon.visibility = View.VISIBLE
            } else {
                holder.statusIcon.visibility = View.INVISIBLE
            }
        } else if (item is NotificationHeader) {
            (genericHolder as HeaderViewHolder).bindHeader(item as NotificationHeader)
        }
    }

    /**
     * Any view type other than the two header types gets the notification layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            val view: View = LayoutInflater.from(
                parent.context
            ).inflate(LayoutIds.loadingItem, parent, false)
            ProgressViewHolder(view)
        } else if (viewType == headerViewType2) {
            val view: View = LayoutInflater.from(
                parent.context
            ).inflate(LayoutIds.notificationHeaderItem, parent, false)
            HeaderViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(
                parent.context
            ).inflate(LayoutIds.notificationItem, parent, false)
            NotificationViewHolder(view)
        }
    }

    /**
     * Holds no view references. onBindViewHolder looks up the progress view on each bind.
     */
    class ProgressViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder. The header layout must contain this id, because the non-null
         * assertion throws otherwise.
         */
        private val headerText: TextView = itemView.findViewById(ResourceIds.headerTitle)!!

        fun bindHeader(notificationHeader: NotificationHeader) {
            headerText.text = notificationHeader.text
        }

    }


    /**
     * Finds its child views once at creation and handles clicks on the whole row.
     */
    inner class NotificationViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val avatar: RoundedBorderedImageView
        val titleView: TextView
        val subtitleView: TextView
        val countView: TextView
        val statusIcon: ImageView
        /**
         * Last bound position, as set by onBindViewHolder.
         */
        var itemPosition = 0

        init {
            avatar = itemView.findViewById<RoundedBorderedImageView>(ResourceIds.notificationAvatar)!!
            titleView = itemView.findViewById<TextView>(ResourceIds.notificationTitle)!!
            subtitleView = itemView.findViewById<TextView>(ResourceIds.notificationSubtitle)!!
            countView = itemView.findViewById<TextView>(ResourceIds.notificationCount)!!
            statusIcon = itemView.findViewById<ImageView>(ResourceIds.notificationStatus)!!
            itemView.setOnClickListener(this)
            // Sets a placeholder image at creation, before the first bind sets the avatar.
            avatar.setImageResource(DrawableIds.defaultAvatar)
        }

        /**
         * Hides the new-item icon at once on this holder only. The next bind resets it from isNew.
         */
        override fun onClick(v: View) {
            statusIcon.visibility = View.INVISIBLE
            // adapterPosition is NO_POSITION while an update is pending or the holder is being
            // removed. In that case the stored bind position is used.
            val position = if (adapterPosition != RecyclerView.NO_POSITION) adapterPosition else itemPosition
            // The position indexes the differ's current list, which includes header and loading
            // rows. With no listener set, a click only hides the icon.
            listener?.onItemClick(position, itemView)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    /**
     * Two notifications are the same item when portalId and sKey match. Their content is equal
     * when entityId, fromValue, toValue, jobName, repCount, isNew and the other shown fields match.
     * Two section headers match when their text matches; other rows match rows of the same class.
     */
    class NotificationDiffCallback : DiffUtil.ItemCallback<Attachable>() {
        override fun areItemsTheSame(oldItem: Attachable, newItem: Attachable): Boolean {
            return hasSameId(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: Attachable, newItem: Attachable): Boolean {
            return hasSameContent(oldItem, newItem)
        }

        /**
         * Only decides between rows already matched by hasSameId. A false result makes the row
         * rebind in place rather than being removed and reinserted.
         */
        fun hasSameContent(
            oldNotificationItem: Attachable,
            newNotificationItem: Attachable
        ): Boolean {
            if (oldNotificationItem is Notification && newNotificationItem is Notification) {
                val oldNotification = oldNotificationItem as Notification
                val newNotification = newNotificationItem as Notification
                return (oldNotification.entityId == newNotification.entityId
                        && oldNotification.fromValue == newNotification.fromValue
                        && oldNotification.toValue == newNotification.toValue
                        && oldNotification.jobName == newNotification.jobName
                        && oldNotification.repCount == newNotification.repCount
                        && oldNotification.isNew == newNotification.isNew
                        && oldNotification.infoStr == newNotification.infoStr
                        && oldNotification.performerName == newNotification.performerName
                        && oldNotification.jobModuleName == newNotification.jobModuleName
                        && oldNotification.transitionName == newNotification.transitionName
                        && oldNotification.time == newNotification.time)
            }
            if (oldNotificationItem is NotificationHeader && newNotificationItem is NotificationHeader) {
                return oldNotificationItem.text == newNotificationItem.text
            }
            // Any other pair counts as unchanged, for example two LoadingItem rows, which
            // therefore are never rebound by a diff.
            return true
        }

        /**
         * Decides whether a row moved or was replaced.
         */
        fun hasSameId(oldNotificationItem: Attachable, newNotificationItem: Attachable): Boolean {
            if (oldNotificationItem is Notification && newNotificationItem is Notification) {
                val oldNotification = oldNotificationItem as Notification
                val newNotification = newNotificationItem as Notification
                return (oldNotification.portalId == newNotification.portalId
                        && oldNotification.sKey == newNotification.sKey)
            }
            if (oldNotificationItem is NotificationHeader && newNotificationItem is NotificationHeader) {
                return oldNotificationItem.text == newNotificationItem.text
            }
            // Rows of the same other class always match. For example, a LoadingItem in the old
            // list and one in the new list are treated as one row, while a Notification never
            // matches a NotificationHeader.
            return oldNotificationItem.javaClass == newNotificationItem.javaClass
        }
    }
}
