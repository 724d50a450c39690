/*
 * Binds a Section to a row whose itemView must be a TextView: it gets an id derived from the
 * record id and shows the section name, with a trailing lock icon only when the section is locked.
 */
package app.extensions.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.blueprint3.ClientScriptBridge
import app.form.hashSeedToInt
import app.res.DrawableIds
import form.field.Section

class SectionViewHolder(bridge: ClientScriptBridge?, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bindSection(section: Section) {
        itemView.id = section.recordId.hashSeedToInt()
        (itemView as TextView).text = section.name
        if (section.isLocked) {
            (itemView as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_locked, 0)
            (itemView as TextView).compoundDrawablePadding = 16
            return
        }
        (itemView as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

}
