/*
 * Binds a form section header row: the view id comes from the section's record id, the text shows
 * the name, and a lock icon is added when the section is locked.
 */
package app.form.fields

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.form.hashSeedToInt
import app.res.DrawableIds
import form.field.Section

class  SectionHeaderViewHolder(
    itemViews: View
) : RecyclerView.ViewHolder(itemViews) {
    private val textView: View = itemViews

    /**
     * The item view must be a TextView, because it is cast before its text is set.
     */
    fun bindSection(section: Section) {
        textView.id = section.recordId.hashSeedToInt()
         (textView as TextView).text = section.name
         // Show a lock icon when the section is locked
         val isRestricted = section.isLocked
         if (isRestricted) {
             val drawable = DrawableIds.lockIcon
             // Zeros mean no drawable on the left, top and bottom; the icon sits on the right with
             // 16 pixels of padding.
             textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
             textView.setCompoundDrawablePadding(16)
         } else {
             // Clears the icon so a reused holder does not keep a previous section's lock.
             textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
         }
    }
}
