/*
 * Binds one user row: name, email, an optional badge icon, the more icon's visibility and a
 * thumbnail loaded in the background. RecyclerView reuses holders across users, so bind resets
 * every view it touches before applying the user's state. It also records the zuid so that a
 * thumbnail arriving late for an earlier user is dropped.
 */
package app.holders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseItemInfoBinding
import app.holders.UserListAdapter.UserListObjects
import app.res.DrawableIds
import app.util2.ImageUtil
import app.util2.postOnMainThread
import app.util2.StringUtilsKt.trailingWordsToTitleCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserViewHolder(val binding: BaseItemInfoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Zuid of the user currently bound; it is checked when a thumbnail arrives.
     */
    private var boundZuid: String? = null

    private fun loadProfileImage(zuid: String, name: String) {
        boundZuid = zuid
        // The placeholder is set first so a reused row does not show the previous user's picture
        // while the new one loads.
        binding.firstIcon.setImageResource(DrawableIds.profile_placeholder)
        GlobalScope.launch {
            ImageUtil.loadThumbnail(
                binding.root.context, zuid, name,
                binding.firstIcon.layoutParams.width, binding.firstIcon.layoutParams.height
            ) {
                if (it != null) {
                    // The view update is posted to the main thread, and the zuid check discards
                    // the image if the holder was rebound in the meantime. A null bitmap leaves
                    // the placeholder in place.
                    postOnMainThread {
                        if (boundZuid == zuid) {
                            binding.firstIcon.setImageBitmap(ImageUtil.cropToCircle(it))
                        }
                    }
                }
            }
        }
    }

    fun bind(users: UserListObjects.Users) {
        val user = users.user
        binding.valueText.text = trailingWordsToTitleCase(user.name)
        binding.labelText.text = user.emailId
        binding.secondIcon.visibility = View.GONE
        binding.userMoreIcon.visibility = View.VISIBLE
        loadProfileImage(user.zuid, user.name)
        // Order matters here. A status 1 user with zuid "-1" gets the no-zuid badge and keeps the
        // more icon even when isOwner is set. Otherwise owners get the owner badge with the more
        // icon hidden.
        when {
            // Active user whose zuid is "-1"
            user.zuid == "-1" && user.userStatus == 1 -> {
                binding.secondIcon.visibility = View.VISIBLE
                binding.secondIcon.setImageBitmap(
                    ContextCompat.getDrawable(binding.root.context, DrawableIds.no_zuid_badge)
                        ?.toBitmap(
                            binding.secondIcon.layoutParams.width,
                            binding.secondIcon.layoutParams.height
                        )
                )
            }

            user.isOwner -> {
                binding.secondIcon.visibility = View.VISIBLE
                binding.secondIcon.setImageBitmap(
                    ContextCompat.getDrawable(binding.root.context, DrawableIds.owner_badge)
                        ?.toBitmap(
                            binding.secondIcon.layoutParams.width,
                            binding.secondIcon.layoutParams.height
                        )
                )
                binding.userMoreIcon.visibility = View.GONE
            }
        }
        // Status 3 hides the more icon whatever badge applies, so onBindViewHolder attaches no
        // popup to it.
        if (user.userStatus == 3) {
            binding.userMoreIcon.visibility = View.GONE
        }
    }
}
