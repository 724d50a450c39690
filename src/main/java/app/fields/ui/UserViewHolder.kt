/*
 * Shows one user pick-list entry. bind clears the recycled photo and the selection, sets the name
 * and chooses an avatar. A click marks the row selected and reports the entry's recordId, while
 * showSelected only marks the row.
 */
package app.fields.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.zohoflow.notification.RoundedBorderedImageView
import form.field.UserPickListField
import app.res.DrawableIds
import app.res.ResourceIds
import app.util2.ImageUtil.drawableToBitmap
import app.util2.hideQuietly
import app.util2.ImageUtil.setDefaultGroupImage
import app.util2.show

class UserViewHolder(
    itemView: View,
    private val listener: (String) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    private val nameText: TextView = itemView.findViewById(ResourceIds.text)!!
    private val photoView: RoundedBorderedImageView = itemView.findViewById(ResourceIds.photo)!!
    private val checkView: ImageView = itemView.findViewById(ResourceIds.check)!!
    /**
     * Set by bind and read by the click handler, so bind must run before any click.
     */
    private lateinit var mUser: UserPickListField

    init {
        itemView.setOnClickListener(::onItemClicked)
    }

    private fun onItemClicked(view: View) {
        view.isSelected = true
        checkView.show()
        listener(mUser.recordId)
    }

    fun bind(user: UserPickListField) {
        // Cleared first so a recycled holder does not keep showing the previous user's image.
        photoView.setImageBitmap(null)
        itemView.isSelected = false
        checkView.hideQuietly()
        this.mUser = user

        nameText.text = user.user.getName()


        // A userStatus of 3 gets the fixed deletedUserAvatar drawable; any other status gets an
        // image generated from the zuid and the name.
        if(user.user.userStatus == 3 ){
            val bitmap =
                drawableToBitmap(itemView.context, DrawableIds.deletedUserAvatar)
            photoView.setImageBitmap(bitmap)
        }
        else {
            setDefaultGroupImage(photoView, user.user.zuid,user.user.getName())
        }
    }

    fun showSelected() {
        itemView.isSelected = true
        checkView.show()
    }
}
