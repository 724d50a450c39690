/*
 * Binds service summaries to cards in a RecyclerView, diffing each submitted list by service id.
 * Each card gets a DetailModel whose third argument is the inverse of isMiniLayout, and the holder
 * reports taps to onServiceClicked.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.R
import app.addrequest.ui.ServiceViewHolder
import app.portal3.DetailModel
import layout.ServiceSummary

/**
 * The service cards of the add-request screens (service list, search and my-request services);
 * a tap on a card reports its service id to onServiceClicked.
 */
class ServiceAdapter(
    private val isMiniLayout: Boolean,
    private val columnCount: Int,
    private val onServiceClicked: (String) -> Unit
) : ListAdapter<ServiceSummary?, ServiceViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.service_item_view, parent, false)
        return ServiceViewHolder(view, onServiceClicked)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        // A null entry binds nothing, so a recycled holder keeps whatever it showed before.
        getItem(position)?.let { holder.bind(DetailModel(it, null, !isMiniLayout)) }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ServiceSummary?>() {
            override fun areItemsTheSame(oldItem: ServiceSummary, newItem: ServiceSummary): Boolean =
                oldItem.serviceId == newItem.serviceId

            // Compared with equals; when true, the card at that id is not rebound.
            override fun areContentsTheSame(oldItem: ServiceSummary, newItem: ServiceSummary): Boolean =
                oldItem == newItem
        }
    }
}
