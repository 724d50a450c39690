/*
 * Shows a list of users, teams and roles in a RecyclerView with sticky section headers. New lists
 * go in through submitList, where AsyncListDiffer compares them with the current list off the main
 * thread and then notifies this adapter. For that reason every position lookup reads
 * differ.currentList. Each item maps to a view type and then to a holder with its own binding, and
 * the holders get the shared click block and the layout permission. Headers come from the item's
 * profile: its id groups rows and its name is the header text.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.CardBinding
import app.databinding.ProfileHeaderBinding
import app.joblist.JobCardViewHolder.JobCardHost
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import members.LayoutMember as LayoutUsersAndTeams
import members.LayoutMember.RoleItem as LayoutUsers
import members.LayoutMember.RoleMember as LayoutRoles
import members.LayoutMember.TeamItem as LayoutTeam
import app.theme.ThemeManager
import app.util2.getLayoutInflater
import audio.ui.dpToPx

class LayoutUsersAdapter(
    private val layoutPermission: JobCardHost,
    private val block: (View, LayoutUsersAndTeams) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    companion object {
        /**
         * Items of different subtypes are never the same item or the same content. areItemsTheSame
         * matches on id, name, profile id and profile name, so a renamed entry counts as a removal
         * plus an insertion rather than a change. areContentsTheSame adds email for users, email
         * and member count for teams, and member count for roles, so only those fields cause a
         * kept row to be rebound.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<LayoutUsersAndTeams>() {
            override fun areContentsTheSame(oldItem: LayoutUsersAndTeams, newItem: LayoutUsersAndTeams): Boolean {
                return when {
                    oldItem is LayoutUsers && newItem is LayoutUsers ->
                        oldItem.id == newItem.id && oldItem.name == newItem.name &&
                                oldItem.profile.id == newItem.profile.id && oldItem.profile.name == newItem.profile.name &&
                                oldItem.email == newItem.email

                    oldItem is LayoutTeam && newItem is LayoutTeam ->
                        oldItem.id == newItem.id && oldItem.name == newItem.name &&
                                oldItem.profile.id == newItem.profile.id && oldItem.profile.name == newItem.profile.name &&
                                oldItem.email == newItem.email && oldItem.memberCount == newItem.memberCount

                    oldItem is LayoutRoles && newItem is LayoutRoles ->
                        oldItem.id == newItem.id && oldItem.name == newItem.name &&
                                oldItem.profile.id == newItem.profile.id && oldItem.profile.name == newItem.profile.name &&
                                oldItem.memberCount == newItem.memberCount

                    else -> false
                }
            }

            override fun areItemsTheSame(oldItem: LayoutUsersAndTeams, newItem: LayoutUsersAndTeams): Boolean {
                return when {
                    oldItem is LayoutUsers && newItem is LayoutUsers ->
                        oldItem.id == newItem.id && oldItem.name == newItem.name &&
                                oldItem.profile.id == newItem.profile.id && oldItem.profile.name == newItem.profile.name

                    oldItem is LayoutTeam && newItem is LayoutTeam ->
                        oldItem.id == newItem.id && oldItem.name == newItem.name &&
                                oldItem.profile.id == newItem.profile.id && oldItem.profile.name == newItem.profile.name

                    oldItem is LayoutRoles && newItem is LayoutRoles ->
                        oldItem.id == newItem.id && oldItem.name == newItem.name &&
                                oldItem.profile.id == newItem.profile.id && oldItem.profile.name == newItem.profile.name

                    else -> false
                }
            }
        }
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    fun submitList(newUsersAndTeamsList: List<LayoutUsersAndTeams>) {
        differ.submitList(newUsersAndTeamsList)
    }

    /**
     * Reads from the differ rather than a stored list, because the displayed list changes only
     * once the diff has been applied.
     */
    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The sticky header library starts a new header wherever this id changes between neighbouring
     * rows, so rows must be ordered by profile to get one header per profile. For example, profile
     * ids 1, 1, 2, 1 give three headers.
     */
    override fun getHeaderId(position: Int): Long {
        return differ.currentList[position].profile.id.toLong()
    }

    /**
     * The when has no else branch, so it must cover every subtype. The numbers returned here must
     * match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is LayoutUsers -> 101
            is LayoutTeam -> 102
            is LayoutRoles -> 103
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> {
                val binding = DataBindingUtil.inflate<CardBinding>(
                    parent.context.getLayoutInflater(), R.layout.manage_user_endity, parent, false
                )
                UserViewHolder(binding, block)
            }
            102 -> {
                val binding = DataBindingUtil.inflate<ProfileHeaderBinding>(
                    parent.context.getLayoutInflater(), R.layout.mange_role_team_endity, parent, false
                )
                TeamViewHolder(binding, block)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ProfileHeaderBinding>(
                    parent.context.getLayoutInflater(), R.layout.mange_role_team_endity, parent, false
                )
                RoleViewHolder(binding, block)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder type is paired with the item type its view type was chosen for. The casts
        // hold only as long as getItemViewType and onCreateViewHolder stay in step.
        when (holder) {
            is UserViewHolder -> {
                holder.bind(differ.currentList[position] as LayoutUsers, layoutPermission)
            }
            is TeamViewHolder -> {
                holder.bindTeam(differ.currentList[position] as LayoutTeam, layoutPermission)
            }
            is RoleViewHolder -> {
                holder.bindRole(differ.currentList[position] as LayoutRoles, layoutPermission)
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        // The header text comes from the row at the given position. Rows sharing a header id share
        // a profile id, so that row's profile name labels the whole group.
        val member = differ.currentList[position]
        holder.bindHeaderName(member.profile.name)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        // Headers are plain TextViews whose text colour is resolved from a theme attribute at
        // creation time.
        val headerView = TextView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(20.dpToPx(), 10.dpToPx(), 20.dpToPx(), 10.dpToPx())
            textSize = 14f
            setTextColor(ThemeManager.instance.resolveThemeColor(parent.context, R.attr.headerTextColor))
            background = ContextCompat.getDrawable(parent.context, R.color.header_background)
        }
        return HeaderViewHolder(headerView)
    }
}
