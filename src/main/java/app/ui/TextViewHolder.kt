/*
 * Sets a fixed string resource as the text of each row's first child, which must be a TextView
 * inside a ViewGroup root.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsD

class TextViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    init {
        (itemView as ViewGroup).getChildAt(0).apply {
            (this as TextView).setText(ResourceIdsD.holderLabel)
        }
    }
}
