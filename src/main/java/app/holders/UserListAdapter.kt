/*
 * Shows a RecyclerView list that mixes profile-name titles, user rows and placeholder rows, and
 * reports row taps and popup-menu choices through one callback taking a user id and an integer
 * action code. Lists given to submitList are diffed in the background by AsyncListDiffer using
 * DiffCallback, and every position lookup reads the differ's currentList. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must therefore agree on the codes 2, 3 and 4. Binding a
 * user row sends a tap as code 1 and opens a popup menu from the more icon whose choices send
 * codes 2 to 5.
 */
package app.holders

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UserAnalytics
import app.contacts.Attachable
import app.contacts.HeaderItem
import app.contacts.LoadingItem
import app.databinding.BaseItemInfoBinding
import app.holders.UserListAdapter.UserListObjects
import app.res.LayoutIds
import app.res.MenuIds
import app.res.ResourceIds
import app.res.StyleIds
import app.util2.getLayoutInflater
import app.util2.show
import portal.model.User

/**
 * Every click path in this adapter ends in this lambda: onProfileClicked and handleMenuItem both
 * call it with the user's userId.
 */
class UserListAdapter(private val clickListener: (String, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the displayed list; submitList replaces it and the differ dispatches the resulting
     * change events to this adapter.
     */
    private var differ: AsyncListDiffer<Attachable> = AsyncListDiffer(this, DIFF_CALLBACK)

    private fun onProfileClicked(
        item: UserListObjects.Users, v: View
    ) {
        // A row tap always sends action code 1 with the user's id.
        clickListener(item.user.userId, 1)
    }

    private fun showPopupMenu(
        holder: RecyclerView.ViewHolder, item: UserListObjects.Users, v: View,
    ) {
        // The popup is themed by wrapping the row's context in the popup style and is anchored on
        // the tapped icon. The cast holds because this is only called from the UserViewHolder
        // branch of onBindViewHolder.
        val popup = PopupMenu(
            ContextThemeWrapper((holder as UserViewHolder).binding.root.context, StyleIds.popup_menu),
            v
        )

        popup.inflate(MenuIds.user_actions)
        // Unconfirmed users lose the edit entry.
        if (!item.user.isConfirmed) {
            popup.menu.findItem(ResourceIds.edit_user).setVisible(false)
        }

        // Status 2 shows reactivate instead of reinvite; otherwise a zuid of "-1" shows reinvite
        // and hides reactivate. Any other user keeps the visibility set by the menu resource.
        if (item.user.userStatus == 2) {
            popup.menu.findItem(ResourceIds.reinvite_user).setVisible(false)
            popup.menu.findItem(ResourceIds.reactivate_user).setVisible(true)
        } else if (item.user.zuid == "-1") {
            popup.menu.findItem(ResourceIds.reinvite_user).setVisible(true)
            popup.menu.findItem(ResourceIds.reactivate_user).setVisible(false)
        }

        setupMenuClicks(popup, item)
        popup.show()
    }

    private fun setupMenuClicks(popup: PopupMenu, item: UserListObjects.Users) {
        // The item is captured per popup, so a choice acts on the user the menu was opened for
        // even if the row is rebound later.
        popup.setOnMenuItemClickListener { handleMenuItem(item, it) }
    }

    // Passes the user id and an action code to the click listener
    private fun handleMenuItem(
        item: UserListObjects.Users,
        menuItem: MenuItem,
    ): Boolean = when (menuItem.itemId) {

        // Edit, reinvite and reactivate log an analytics event before calling back; delete does
        // not. Returning true marks the click as handled.
        ResourceIds.edit_user -> {
            UserAnalytics.logEditUserClicked()
            clickListener(item.user.userId, 2)
            true
        }

        ResourceIds.delete_user -> {
            clickListener(item.user.userId, 3)
            true
        }

        ResourceIds.reinvite_user -> {
            UserAnalytics.logReinviteClickedFromList()
            clickListener(item.user.userId, 4)
            true
        }

        ResourceIds.reactivate_user -> {
            UserAnalytics.logReactivateClickedFromList()
            clickListener(item.user.userId, 5)
            true
        }

        else -> {
            false
        }
    }

    /**
     * AsyncListDiffer ignores a resubmitted identical list instance, so callers must pass a new
     * list to trigger a diff.
     */
    fun submitList(newListItems: List<Attachable>) {
        differ.submitList(newListItems)
    }

    override fun getItemCount() = differ.currentList.size

    /**
     * Row models stored in the list alongside other Attachable items; anything that is neither
     * Title nor Users, such as a HeaderItem or LoadingItem, gets view type 4.
     */
    sealed class UserListObjects : Attachable {
        data class Users(val user: User) : UserListObjects()
        data class Title(val profileName: String) : UserListObjects()
    }

    // View types: 2 profile title, 3 user, 4 placeholder
    override fun getItemViewType(position: Int): Int {
        // For a list [Title, Users, LoadingItem] this gives types 2, 3 and 4.
        return when (differ.currentList[position]) {
            is UserListObjects.Title -> 2
            is UserListObjects.Users -> 3
            else -> 4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder class that onCreateViewHolder chose from the view type, so the
        // casts to Title and Users match getItemViewType for the same position.
        if (holder is ProfileNameViewHolder) {
            val item = differ.currentList[position] as UserListObjects.Title
            holder.bindProfileName(item.profileName)
        } else if (holder is PlaceholderViewHolder) {
            // Only header items reveal header_view. Other placeholders hide it, since a recycled
            // holder may still show it from an earlier header.
            val view = holder.itemView.findViewById<View>(ResourceIds.header_view)
            if (differ.currentList[position] is HeaderItem) {
                // The placeholder layout must contain header_view when a HeaderItem is bound,
                // because the !! throws otherwise.
                view!!.show()
            } else {
                view?.visibility = View.GONE
            }
        } else if (holder is UserViewHolder) {
            val item = differ.currentList[position] as UserListObjects.Users
            holder.bind(item)
            val student = differ.currentList[position] as UserListObjects.Users
            holder.itemView.setOnClickListener {
                onProfileClicked(student, it)
            }
            // The popup trigger is attached only when bind left the more icon visible; bind hides
            // it for owners and for status 3 users.
            if (holder.binding.userMoreIcon.visibility == View.VISIBLE) {
                holder.binding.userMoreIcon.setOnClickListener {
                    showPopupMenu(holder, student, it)
                }
            }
        }
    }

    /**
     * Any view type other than 2 or 4 falls back to the user row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        var layoutInflater: LayoutInflater
        when (viewType) {
            2 -> {
                layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(LayoutIds.item_profile_name, parent, false)
                holder = ProfileNameViewHolder(view)
            }

            4 -> {
                layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(LayoutIds.item_placeholder, parent, false)
                holder = PlaceholderViewHolder(view)
            }

            3 -> {
                val itemBinding = DataBindingUtil.inflate<BaseItemInfoBinding>(
                    parent.context.getLayoutInflater(), LayoutIds.base_item_info, parent, false
                )
                holder = UserViewHolder(itemBinding)
            }

            else -> {
                val itemBinding = DataBindingUtil.inflate<BaseItemInfoBinding>(
                    parent.context.getLayoutInflater(), LayoutIds.base_item_info, parent, false
                )
                holder = UserViewHolder(itemBinding)
            }
        }
        return holder
    }

    companion object {
        private val DIFF_CALLBACK = DiffCallback()
    }
}

/**
 * areItemsTheSame decides identity: users match by userId, titles by profileName, and any two
 * LoadingItems match. Every other pair, including two HeaderItems, counts as different items, so
 * they are removed and inserted rather than rebound.
 */
private class DiffCallback : DiffUtil.ItemCallback<Attachable>() {
    /**
     * Called only for pairs that areItemsTheSame matched. A user row is rebound when any of the
     * seven compared fields differ, for example the same userId with a new phoneNumber.
     */
    override fun areContentsTheSame(oldItem: Attachable, newItem: Attachable): Boolean =
        if (oldItem is UserListObjects.Title && newItem is UserListObjects.Title)
            oldItem.profileName == newItem.profileName
        else if (oldItem is UserListObjects.Users && newItem is UserListObjects.Users) {
            oldItem.user.isConfirmed == newItem.user.isConfirmed
                    && oldItem.user.emailId == newItem.user.emailId
                    && oldItem.user.name == newItem.user.name
                    && oldItem.user.phoneNumber == newItem.user.phoneNumber
                    && oldItem.user.profileDisplayName == newItem.user.profileDisplayName
                    && oldItem.user.profileName == newItem.user.profileName
                    && oldItem.user.isOwner == newItem.user.isOwner
        } else {
            // LoadingItem pairs reach this branch and count as unchanged.
            true
        }

    override fun areItemsTheSame(oldItem: Attachable, newItem: Attachable): Boolean =
        (oldItem is UserListObjects.Users && newItem is UserListObjects.Users
                && oldItem.user.userId == newItem.user.userId)
                || (oldItem is UserListObjects.Title && newItem is UserListObjects.Title
                && oldItem.profileName == newItem.profileName)
                || (oldItem is LoadingItem && newItem is LoadingItem)
}
