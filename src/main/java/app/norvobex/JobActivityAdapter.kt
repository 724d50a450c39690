/*
 * Shows a job's activity entries in a RecyclerView. At first it shows only the first three entries
 * and a loading row, and tapping that row shows the full list. setActivities must be called before
 * the adapter is queried, because both lists are lateinit. ItemStatus entries get
 * CommentItemViewHolder rows bound to a presenter from ServiceFactory; every other entry gets a
 * centered TextView footer row. Presenters are unbound when holders are recycled or fail to
 * recycle.
 */
package app.norvobex

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.model.ItemStatus
import app.contacts.LoadingItem
import app.res.R
import app.ui.CommentItemViewHolder
import app.ui.TextViewHolder
import app.util2.PrefsUtils
import app.util2.dpToPx
import app.util2.getThemeColor
import com.zoho.zohoflow.ServiceFactory

class JobActivityAdapter : RecyclerView.Adapter<ViewHolder>() {

    private var activityViewType = 0
    private val footerViewType = 1
    /**
     * Starts true and is set false only by expandList, so a setActivities call after expansion
     * shows the whole list.
     */
    private var truncated = true
    private lateinit var activityList: MutableList<Any>
    private lateinit var originalActivityList: List<Any>

    /**
     * Read from PrefsUtils at construction; setJobSingularName replaces it for presenters built by
     * later binds.
     */
    private var jobSingularName : String = PrefsUtils.getCurrentJobSingular()

    // While truncated, only the first three items are shown, followed by a loading item.
    private fun truncateList(list : List<Any>) : MutableList<Any>{
        // Example: five entries give three entries plus LoadingItem (four rows), while exactly
        // three entries give all three and no loading row.
        if(truncated && list.size > 3){
            val mutableList = list.subList(0, 3).toMutableList()
            mutableList.add(LoadingItem.instance)
            return mutableList
        }
        return list.toMutableList()
    }

    private fun expandList(){
        if(truncated){
            truncated = false
            // truncated is already false here, so truncateList returns a full copy of the original
            // list.
            activityList = truncateList(originalActivityList)
            notifyDataSetChanged()
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if(holder is CommentItemViewHolder){
            holder.unbindPresenter()
        }
    }

    fun setJobSingularName(jobSingularName: String){
        this.jobSingularName = jobSingularName
    }

    fun setActivities(activities: List<Any>){
        originalActivityList = activities
        // The rows are a copy, so later changes to the passed list appear only when expandList
        // rebuilds from it.
        activityList = truncateList(originalActivityList)
    }

    override fun getItemCount(): Int {
        return activityList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is not an ItemStatus, including LoadingItem, uses the footer row.
        return if(activityList[position] is ItemStatus){
            activityViewType
        } else {
            footerViewType
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(holder is CommentItemViewHolder){
            // The cast holds because CommentItemViewHolder is created only for activityViewType,
            // which getItemViewType returns only for ItemStatus.
            val itemStatus = activityList[position] as ItemStatus
            val templatePresenter = ServiceFactory.provideJobFormPresenter(itemStatus, jobSingularName)
           holder.bindPresenter(templatePresenter)
            // Clears the background of the last activity row, whether that is the final row or the
            // one just before the loading row. Example: five activities while truncated give rows
            // 0 to 3; row 2 qualifies because row 3 is LoadingItem.
            if(position == itemCount - 1
                || (position == itemCount - 2
                        && activityList[position + 1] is LoadingItem)){
                holder.clearBackground()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       return if(viewType == activityViewType){
           val view = LayoutInflater.from(parent.context).inflate(R.layout.activities_list_item, parent, false)
           val holder = CommentItemViewHolder(view)
           holder.onDetach()
           holder
       } else {
           // The footer is a TextView centered inside a full-width LinearLayout, and this method
           // sets no text on it.
           val theme = TextView(parent.context)
           theme.setTextColor(parent.context.getThemeColor())
           theme.setPadding(theme.paddingLeft, dpToPx(16), theme.paddingRight, dpToPx(16))
           theme.textSize = 15f
           theme.gravity = Gravity.CENTER_HORIZONTAL
           theme.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
           (theme.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
           val container = LinearLayout(parent.context)
           container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
           container.addView(theme)
           val holder = TextViewHolder(container)
           // A click on the footer calls expandList, which does nothing once truncated is false.
           holder.itemView.setOnClickListener { expandList() }
           holder
       }
    }

    /**
     * Unbinding here as well releases the presenter even when the holder does not go through
     * normal recycling.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        if(holder is CommentItemViewHolder){
            holder.unbindPresenter()
        }
        return super.onFailedToRecycleView(holder)
    }


}
