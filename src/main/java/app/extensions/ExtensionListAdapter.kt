package app.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.contacts.BaseListAdapter
import app.databinding.AbstractTextBinding
import app.databinding.ImageTextBinding2
import app.databinding.TitledRowBinding
import app.extension.model.ActivityItem
import app.extensions.ui.ExtensionViewHolder
import app.res.ResourceIdsA
import comments.CommentOptionsDialog
import res.LayoutIds

class ExtensionListAdapter(
    private val itemClickListener: (String) -> Unit,
) : BaseListAdapter(ArrayList<Any>()){

    companion object {
        /**
         * Items match only when both are ActivityItem with equal ids. Any other item never
         * matches, so it is always replaced.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                oldItem is ActivityItem && newItem is ActivityItem && oldItem.id == newItem.id

            // Only name and description are compared, so changes to any other field do not rebind
            // the row.
            override fun areContentsTheSame(
                oldItem: Any,
                newItem: Any
            ): Boolean = oldItem is ActivityItem && newItem is ActivityItem && oldItem.name == newItem.name && oldItem.description == newItem.description
        }
    }

    init {
        // The differ is assigned here, before any list can be submitted through it.
        differ = AsyncListDiffer(this, diffCallback)

    }

    private fun onExtensionClick(it: String) {
        itemClickListener(it)
    }
    private fun onExtensionTap(it: String) {
         itemClickListener(it)
    }

    /**
     * The diff runs off the main thread, so currentList reflects the new list only after it
     * completes.
     */
    fun submitExtensions(newExtensionList: List<Any>) {
        differ.submitList(newExtensionList)
    }

    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is CommentOptionsDialog.EditOption -> 3
        is CommentOptionsDialog.DeleteOption -> 4
        else -> super.getItemViewType(position)
    }

    /**
     * The edit and delete rows are fixed and bind nothing; every other non-null entry is cast to
     * ActivityItem and its holder to ExtensionViewHolder. A null entry throws instead of binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (differ.currentList[position]) {
            null -> throw NoWhenBranchMatchedException()
            is CommentOptionsDialog.EditOption, is CommentOptionsDialog.DeleteOption -> {}
            else -> {
                val extensionHolder = holder as ExtensionViewHolder
                val item = differ.currentList[position] as ActivityItem

                extensionHolder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // itemType and any unrecognised view type both build an ExtensionViewHolder whose clicks
        // reach itemClickListener. The edit (3) and delete (4) rows hand "1" and "2" to it;
        // headerViewType gets a plain BaseViewHolder.
        return when (viewType) {
            itemType -> {
                val binding = DataBindingUtil.inflate<ImageTextBinding2>(
                    LayoutInflater.from(parent.context),
                    ResourceIdsA.extensionItemLayout,
                    parent,
                    false
                )
                ExtensionViewHolder(binding) {
                    onExtensionClick(it)
                }
            }
            3 -> {
                val binding = DataBindingUtil.inflate<AbstractTextBinding>(
                    LayoutInflater.from(parent.context), LayoutIds.edit_comment_option_view, parent, false
                )
                binding.root.setOnClickListener { onExtensionClick("1") }
                BaseViewHolder(binding.root)
            }
            4 -> {
                val binding = DataBindingUtil.inflate<TitledRowBinding>(
                    LayoutInflater.from(parent.context), LayoutIds.delete_comment_option_view, parent, false
                )
                binding.root.setOnClickListener { onExtensionClick("2") }
                BaseViewHolder(binding.root)
            }
            headerViewType -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(ResourceIdsA.headerLayout, parent, false)
                BaseViewHolder(view)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ImageTextBinding2>(
                    LayoutInflater.from(parent.context),
                    ResourceIdsA.extensionItemLayout,
                    parent,
                    false
                )
                ExtensionViewHolder(binding) {onExtensionTap(it)}
            }
        }
    }


}
