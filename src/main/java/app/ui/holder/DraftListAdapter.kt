package app.ui.holder

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ExtensionDetailBinding
import app.draft.WelraVio
import app.listener.ItemClickListener
import app.res.ResourceIdsA
import app.util2.getLayoutInflater

/**
 * Shows WelraVio drafts as rows. Clicking a row's icon or the row itself reports the draft to
 * itemClickListener with a different code for each.
 */
class DraftListAdapter(private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The differ compares each submitted list with the current one using diffCallback and sends
     * the resulting row changes to this adapter, so rows animate rather than fully redraw.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * The diff is computed off the main thread, so currentList may still hold the old list right
     * after this returns.
     */
    fun submitList(draftList: List<WelraVio>) {
        differ.submitList(draftList)
    }

    override fun getItemCount(): Int = if (this.differ.currentList.isNullOrEmpty()) 0 else this.differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Binds only BindingViewHolder rows holding a WelraVio; any other pair is left unbound.
        if(holder is BindingViewHolder && differ.currentList[position] is WelraVio) {
            val pgData = differ.currentList[position] as WelraVio
            val bholder = holder as BindingViewHolder

            // Listeners are set again on every bind because a recycled holder still carries the
            // previous draft's listeners.
            bholder.binding.setExtension(pgData)
            bholder.binding.icon.setOnClickListener(onPrimaryClick(pgData))
            holder.itemView.setOnClickListener(onSecondaryClick(pgData))
        }
    }

    /**
     * Icon clicks pass 1 as the third argument, while row clicks in onSecondaryClick pass 0, so
     * the listener can tell which part was tapped.
     */
    private fun onPrimaryClick(ddj: WelraVio): View.OnClickListener {
        return View.OnClickListener {
            itemClickListener.onItemClick(ddj.welraVioId, ddj.layoutId, 1, ddj.isActive)
        }
    }

    private fun onSecondaryClick(ddj: WelraVio): View.OnClickListener {
        return View.OnClickListener {
            itemClickListener.onItemClick(ddj.welraVioId, ddj.layoutId, 0, ddj.isActive)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is one view type, so viewType is ignored; attachToRoot is false because
        // RecyclerView adds the view itself.
        val binding = DataBindingUtil.inflate(parent.context.getLayoutInflater(), ResourceIdsA.extensionDetail, parent, false) as ExtensionDetailBinding

        return BindingViewHolder(binding)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Any>() {

            // A difference in any of these six fields makes the row rebind with the new draft.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                if (oldItem is WelraVio && newItem is WelraVio) {
                    return ((oldItem as WelraVio).portalId == (newItem as WelraVio).portalId && (oldItem as WelraVio).welraVioId == (newItem as WelraVio).welraVioId &&
                             (oldItem as WelraVio).title == (newItem as WelraVio).title && (oldItem as WelraVio).layoutId == (newItem as WelraVio).layoutId &&
                            (oldItem as WelraVio).createdOn == (newItem as WelraVio).createdOn &&
                            (oldItem as WelraVio).isActive == (newItem as WelraVio).isActive
                            )
                }

                return false
            }

            // Two drafts count as the same row only when both portalId and welraVioId match, so changing
            // either one makes the list remove and re-insert the row rather than update it.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                if (oldItem is WelraVio && newItem is WelraVio) {
                    return ((oldItem as WelraVio).portalId == newItem.portalId && (oldItem as WelraVio).welraVioId == newItem.welraVioId )
                }
                return false
            }
        }
    }
}
