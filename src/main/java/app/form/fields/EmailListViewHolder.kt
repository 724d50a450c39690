/*
 * Shows and edits a form field holding comma-separated e-mail addresses. bind fills the title,
 * puts the stored text into the text field, then adds a text watcher. On each edit the watcher
 * clears the error display, checks every entry again and saves the raw text into the form data.
 * When focus leaves the field, the companion handler shows the error background and message if any
 * non-blank entry fails the pattern. unbindField removes the watcher, so a reused holder stops
 * writing into the previous field's data.
 */
package app.form.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.blueprint3.ClientScriptBridge
import app.form.FormFieldsData
import app.form.FormLayouts
import app.res.ColorIds
import app.res.ResourceIds
import app.res.ResourceIdsD
import app.util2.getColor
import app.util2.getString2
import app.util2.hideQuietly
import app.util2.markTextRequired
import form.field.LayoutField
import app.patterns.RegexPatterns

class EmailListViewHolder(
    clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner
) : TextFieldViewHolder(clientScriptHelper,itemView,viewLifecycleOwner) {

    /**
     * The layout must contain the title view; if it is missing, the `!!` throws while the holder
     * is being built.
     */
    private val titleView: TextView = itemView.findViewById(ResourceIds.fieldTitle)!!

    init {
        // Set once per holder rather than per bind; passing this lets the companion function reach
        // the holder's views.
        textField.setOnFocusChangeListener { v : View, hasFocus ->
            onFocusChanged(this, v, hasFocus)
        }
    }

    private fun validateEmails(formFieldsData: FormFieldsData, s: String) {
        // The field is valid only when every non-blank entry is an e-mail address
        val hasInvalidEntry = s.split(",").any {
            !RegexPatterns.EMAIL_LIST_ENTRY.matcher(it.trim()).matches() && !it.isBlank()
        }
        if (hasInvalidEntry) {
            FormLayouts.applyFieldStateReactive(formFieldsData,true,ResourceIdsD.invalidEmailList.getString2())
        } else {
            FormLayouts.applyFieldStateReactive(formFieldsData, false, null)
        }
        updateVisibility()
    }

    private fun bindLabel(field: LayoutField) {
        val label = field.fieldNameValue

        // The literal text "null" is treated like a blank label and falls back to displayName.
        val textToShow = if (label.isBlank() || label == "null") {
            field.displayName
        } else {
            label
        }


        titleView.setText(textToShow, TextView.BufferType.SPANNABLE)

        if (field.isMandatory) {
            titleView.markTextRequired()
        }

        // A locked field dims its title to half opacity and disables it.
        if (field.isLocked) {
            titleView.alpha = 0.5f
            titleView.isEnabled = false
        } else {
            // Opacity is reset because a reused holder may still carry the dimmed alpha from a
            // locked field.
            titleView.alpha = 1f
        }
    }

    /**
     * bind calls this before attachWatchers, so this holder's watcher is not yet on the field and
     * setText runs no validation.
     */
    private fun restoreText(formFieldsData: FormFieldsData) {
        val currentText = formFieldsData.userEnteredData

        formFieldsData.layoutField

        formFieldsData.userEnteredData = currentText
        textField.setText(currentText)
    }

    private companion object {

        /**
         * Runs only when focus is lost. It never clears the error itself; clearing happens in the
         * watcher's onTextChanged. The cast assumes the focused view is an EditText.
         */
        private fun onFocusChanged(target: EmailListViewHolder, view: View, hasFocus: Boolean) {
            if (hasFocus.not()) {
                val editText = view as EditText

                editText.text?.let { s ->
                    s.split(",").forEach{
                        if(it.isBlank()
                            || RegexPatterns.EMAIL_LIST_ENTRY.matcher(it.trim()).matches()
                            ) {
                            // Acts as a continue: blank or valid entries leave the error display
                            // untouched.
                            return@forEach
                        }
                        target.containerView?.setBackgroundColor(ContextCompat.getColor(editText.context, ColorIds.errorBackground))
                        target.valueView.visibility = (View.VISIBLE)
                        target.valueView.text = (ResourceIdsD.invalidEmailList.getString2())
                    }
                }

            }
        }
    }

    /**
     * Order matters: the label and text are restored before the watcher is attached, so restoring
     * does not count as a user edit.
     */
    fun bind(field: FormFieldsData) {
        super.bindField(field)
        // Bind label
        bindLabel(field.layoutField)

        // Restore text/value
        restoreText(field)

        //Watchers
        attachWatchers(field)
    }

    private fun attachWatchers(field: FormFieldsData) {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every change hides the message and restores the normal background; afterTextChanged
            // then sets the error again if needed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               valueView.hideQuietly()
                containerView?.setBackgroundColor(getColor(itemView.context, ColorIds.fieldBackground))
            }

            override fun afterTextChanged(s: Editable?) {
                // The whole text is stored untrimmed and as typed, even when it holds invalid
                // entries.
                validateEmails(field, s.toString())
                val selectedIds = s.toString()
                field.userEnteredData = selectedIds
            }

        }
        textField.addTextChangedListener(textWatcher)
    }

    override fun unbindField() {
        super.unbindField()
        textField.removeTextChangedListener(textWatcher)
    }
}
