/*
 * Shows a user's name, email and avatar in a recycled card; the avatar starts as a placeholder and
 * is replaced by a circle-cropped thumbnail loaded in the background.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardBinding
import app.res.DrawableIds
import app.util2.ImageUtil
import app.util2.launchMain
import app.util2.StringUtilsKt.trailingWordsToTitleCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import portal.model.User

class UserCardViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    /**
     * Zuid of the user bound last; a thumbnail that arrives after the holder has been rebound to
     * another user fails the check below and is dropped.
     */
    private var boundZuid: String? = null
    fun bind(user: User) {
        binding.subtitleView.text = trailingWordsToTitleCase(user.name)
        binding.titleView.text = user.emailId
        binding.rightIcon.visibility = View.GONE

        loadAvatar(user.zuid, user.name)
    }

    private fun loadAvatar(zuid: String, name: String) {
        // Placeholder until the avatar bitmap is loaded
        binding.leftIcon.setImageResource(DrawableIds.avatarPlaceholder)
        boundZuid = zuid
        
        GlobalScope.launch {
            ImageUtil.loadThumbnail(binding.root.context, zuid, name, binding.leftIcon.layoutParams.width, binding.leftIcon.layoutParams.height) { bitmap ->
                bitmap?.let {
                    launchMain {
                        if (boundZuid == zuid) binding.leftIcon.setImageBitmap(ImageUtil.cropToCircle(it))
					}
				}
			}
		}
	}
}
