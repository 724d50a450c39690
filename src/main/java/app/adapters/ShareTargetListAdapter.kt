package app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.contacts.Attachable
import app.databinding.IconTextRowBinding
import app.databinding.ImageTextCellBinding
import app.layout.repository.ShareTargetType
import section.SectionHeader
import app.res.DrawableIds
import app.res.ListIds
import app.res.ResourceIdsA
import app.theme.ThemeManager
import app.util2.ImageUtil
import app.util2.getDrawable
import app.util2.getLayoutInflater
import app.util2.launchMain
import app.util2.dpToPx
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import portal.model.Role
import portal.model.Team
import portal.model.User

class ShareTargetListAdapter(private val clickListener: (Attachable, ShareTargetType) -> Unit) : BaseAdapter() {
    private var items: List<Attachable> = emptyList()

	override fun getCount(): Int = items.size
	override fun getItem(position: Int): String = ""
	override fun getItemId(position: Int): Long = 0

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val item = items[position]
		// Only User, Team and Role rows are clickable; any other item is cast to SectionHeader and
		// throws ClassCastException if it is not one.
		return when (item) {
            is User -> inflateUserRow(parent, item.name, item.zuid).apply { setOnClickListener { onUserClicked(this@ShareTargetListAdapter, item, this) } }
            is Team -> inflateTeamRow(parent, item.name).apply { setOnClickListener { onTeamClicked(this@ShareTargetListAdapter, item, this) } }
            is Role -> inflateRoleRow(parent, item.roleName).apply { setOnClickListener { onRolesClicked(this@ShareTargetListAdapter, item, this) } }
            else -> createHeaderView(parent, (item as SectionHeader).title)
		}
	}

	private fun createHeaderView(group: ViewGroup, text: String): TextView {
		val header = TextView(group.context)
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and its
		// height fits the text.
		header.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))
		header.setTextSize(15f)
		header.setTextColor(ThemeManager.instance.resolveThemeColor(group.context, ListIds.listA))
		// Padding is given in dp and converted to pixels: left 20, top 15, right 10, bottom 15.
		header.setPadding(dpToPx(20), dpToPx(15), dpToPx(10), dpToPx(15))
		header.text = text
		return header
	}

	private fun inflateRoleRow(group: ViewGroup, text: String): View {
        val context: Context = group.context
        // attachToRoot is false because the parent only supplies layout params and the ListView
        // adds the returned row itself.
        val b: IconTextRowBinding = DataBindingUtil.inflate(context.getLayoutInflater(), ResourceIdsA.iconTextRow, group, false)
        b.text.text = text
        b.image.setImageDrawable(getDrawable(context, DrawableIds.roleIcon))
        return b.root
	}

	private fun inflateTeamRow(group: ViewGroup, text: String): View {
		val context: Context = group.context
        val b: IconTextRowBinding = DataBindingUtil.inflate(context.getLayoutInflater(), ResourceIdsA.iconTextRow, group, false)
        b.text.text = text
        b.image.setImageDrawable(getDrawable(context, DrawableIds.teamIcon))
        return b.root
	}

	private fun inflateUserRow(group: ViewGroup, name: String, zuid: String): View {
        val context: Context = group.context
        val b: ImageTextCellBinding = DataBindingUtil.inflate(context.getLayoutInflater(), ResourceIdsA.imageTextCell, group, false)
        b.label.text = name
        // Placeholder until the avatar bitmap is loaded
        b.icon.setImageResource(DrawableIds.avatarPlaceholder)
		
		// The thumbnail loads off the main thread at the icon's layout size. The bitmap is set
		// through launchMain because views may only be touched on the main thread, and a null
		// bitmap keeps the placeholder.
		GlobalScope.launch {
			ImageUtil.loadThumbnail(b.root.context, zuid, name, b.icon.layoutParams.width, b.icon.layoutParams.height) { bitmap ->
				bitmap?.let {
                    launchMain {
                        b.icon.setImageBitmap(ImageUtil.cropToCircle(it))
					}
				}
			}
		}
		
		return b.root
	}

	fun setItems(items: List<Attachable>) {
        // Replacing the list and then notifying makes the ListView query getCount and getView
        // again.
        this.items = items
		notifyDataSetChanged()
	}

	private fun onUserClicked(adapter: ShareTargetListAdapter, item: Attachable, view: View) {
		adapter.clickListener(item, ShareTargetType.User)
	}

	private fun onTeamClicked(adapter: ShareTargetListAdapter, item: Attachable, view: View) {
		adapter.clickListener(item, ShareTargetType.Team)
	}

	private fun onRolesClicked(adapter: ShareTargetListAdapter, item: Attachable, view: View) {
		adapter.clickListener(item, ShareTargetType.Roles)
	}
}
