/*
 * Binds one user row with a name, an email, an avatar loaded in the background, and a more-menu
 * icon whose clicks pass the bound user to the shared block. The click listener is set once in
 * init and reads currentUser, which bind updates each time the holder is recycled. A click before
 * the first bind does nothing.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.CardBinding
import app.joblist.JobCardViewHolder.JobCardHost
import members.LayoutMember as LayoutUsersAndTeams
import members.LayoutMember.RoleItem as LayoutUsers
import app.util2.AuthHelper
import app.util2.ImageUtil
import app.util2.hideQuietly
import app.util2.launchMain
import app.util2.StringUtilsKt.trailingWordsToTitleCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserViewHolder(
    val binding: CardBinding,
    private val block: (View, LayoutUsersAndTeams) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val currentUserId: String = AuthHelper.getCurrentUser()?.userId ?: "-1"
    private var currentUser: LayoutUsers? = null
    private var avatarJob: Job? = null

    init {
        binding.userMoreIcon.setOnClickListener { view ->
            currentUser?.let { block(view, it) }
        }
    }

    fun bind(user: LayoutUsers, layoutPermission: JobCardHost) {
        currentUser = user

        with(binding) {
            subtitleView.text = trailingWordsToTitleCase(user.name)
            titleView.text = user.email
            rightIcon.visibility = View.GONE
            // The menu is made visible on every bind before the checks below run. Without this, a
            // row hidden for one user would stay hidden after the holder is recycled for another.
            userMoreIcon.visibility = View.VISIBLE

            loadAvatar(user.id, user.name)

            // The menu is hidden on the viewer's own row, for user type 3, and when the layout
            // permission says the viewer cannot manage users (a version-2 org loads none).
            if (currentUserId == user.id) {
                userMoreIcon.hideQuietly()
            }

            if (user.profile.id == "3") {
                userMoreIcon.hideQuietly()
            }

            // A null jobFilter makes this comparison false, so the menu stays visible. Only an
            // explicit false hides it.
            if (layoutPermission.jobFilter?.isManageOrchestration == false) {
                userMoreIcon.hideQuietly()
            }
        }
    }

    // Shows the placeholder, then replaces it with the loaded thumbnail cropped to a circle.
    private fun loadAvatar(userId: String, name: String) {
        // The placeholder goes in first so a recycled row never shows the previous user's picture
        // while the new one loads.
        binding.leftIcon.setImageResource(R.drawable.user_avatar_placeholder)

        avatarJob?.cancel()
        avatarJob = GlobalScope.launch {
            ImageUtil.loadThumbnail(
                binding.root.context, userId, name,
                binding.leftIcon.layoutParams.width,
                binding.leftIcon.layoutParams.height
            ) { bitmap ->
                bitmap?.let {
                    launchMain {
                        // The holder may have been rebound while the image loaded, so the bitmap
                        // is applied only if the row still shows the same user. A null bitmap
                        // leaves the placeholder in place.
                        if (currentUser?.id == userId) {
                            binding.leftIcon.setImageBitmap(ImageUtil.cropToCircle(it))
                        }
                    }
                }
            }
        }
    }
}
