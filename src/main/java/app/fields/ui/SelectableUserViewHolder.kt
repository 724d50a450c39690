/*
 * Shows one user as a selectable avatar row. bind resets the recycled view to unselected, fills in
 * the name and a generated avatar, and keeps the user. A click then marks the row selected and
 * reports that user's userId, while showSelected only marks the row.
 */
package app.fields.ui

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarBaseBinding
import portal.model.User
import app.res.DrawableIds
import app.util2.hideQuietly
import app.util2.ImageUtil.setDefaultGroupImage
import app.util2.show

class SelectableUserViewHolder(
    itemView: View,
    private val listener: (String) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Set only by bind; a click before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var mUser: User
    private val binding: AvatarBaseBinding? = DataBindingUtil.bind(itemView)

    init {
        itemView.setOnClickListener(::onItemClicked)
    }

    private fun onItemClicked(view: View) {
        view.isSelected = true
        binding?.icon?.show()
        listener(mUser.userId)
    }

    fun bind(user: User) {
        binding?.avatar?.setImageResource(DrawableIds.defaultAvatar)
        binding?.icon?.hideQuietly()
        itemView.isSelected = false
        this.mUser = user
        binding?.label?.text = user.getName()
        setDefaultGroupImage(binding?.avatar as ImageView, user.zuid, user.getName())
    }

    fun showSelected() {
        binding?.icon?.show()
        itemView.isSelected = true
    }


}
