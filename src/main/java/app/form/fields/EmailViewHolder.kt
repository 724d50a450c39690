/*
 * Shows and edits a form field holding one e-mail address. bind fills the title, restores the
 * stored text with the cursor at its end, then adds a text watcher. On each edit the watcher
 * clears the error display, checks the text again and saves it into the form data. When focus
 * leaves the field, the companion handler shows the error background and message if non-blank text
 * fails the pattern. unbindField removes the watcher before the holder is reused.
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

class EmailViewHolder(
    clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner
)  : TextFieldViewHolder(clientScriptHelper,itemView,viewLifecycleOwner) {

    private val titleView: TextView = itemView.findViewById(ResourceIds.fieldTitle)!!

    init {
        textField.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFocusChanged(this, v, hasFocus)
        }
    }

    private fun validateEmail(formFieldsData: FormFieldsData, s: String) {
        if (RegexPatterns.EMAIL.matcher(s).matches() || s.isBlank()) {
            FormLayouts.applyFieldStateReactive(formFieldsData, false, null)
        } else {
            FormLayouts.applyFieldStateReactive(formFieldsData,true,ResourceIdsD.invalidEmail.getString2())
        }
        updateVisibility()
    }

    private fun bindLabel(field: LayoutField) {
        val label = field.fieldNameValue

        // The literal text "null" falls back to displayName, as a blank label does.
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
            // Resets the dim alpha that a reused holder may keep from a locked field.
            titleView.alpha = 1f
        }
    }

    /**
     * Called before attachWatchers, so this setText does not run validateEmail.
     */
    private fun restoreText(field: FormFieldsData) {
        val currentText = field.userEnteredData

        field.layoutField

        textField.setText(currentText)
        // Move cursor to the end of text
        try {
            val editText = textField as? EditText
            // For the text "abc" the length is 3, so the cursor lands after the "c". If textField
            // is not an EditText the cast gives null and nothing happens; any exception is
            // ignored.
            editText?.setSelection(currentText.length)
        } catch (_: Exception) {
        }
        field.userEnteredData = currentText
    }

    private companion object {
        /**
         * Acts only on focus loss and only sets the error; the watcher's onTextChanged clears it
         * on the next edit.
         */
        private fun onFocusChanged(target: EmailViewHolder, view: View, hasFocus: Boolean) {
            if (!hasFocus) {
                val context = view.context
                val editText = view as EditText

                editText.text?.apply {
                    // Blank text is never flagged, which matches validateEmail.
                    if (this.isBlank()) return@apply

                    if (!RegexPatterns.EMAIL.matcher(editText.text).matches()) {
                        target.containerView?.setBackgroundColor(ContextCompat.getColor(context, ColorIds.errorBackground))
                        target.valueView.visibility = (View.VISIBLE)
                        target.valueView.text = (ResourceIdsD.invalidEmail.getString2())
                    }
                }

            }
        }
    }

    fun bind(field: FormFieldsData) {
        super.bindField(field)
        // Bind label
        bindLabel(field.layoutField)

        // Restore text/value
        restoreText(field)

        //Watchers
        attachWatchers(field)
    }

    /**
     * Each edit first resets the error look in onTextChanged; afterTextChanged then validates and
     * stores the raw text.
     */
    private fun attachWatchers(field: FormFieldsData) {
        textWatcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                valueView.hideQuietly()
                containerView?.setBackgroundColor(getColor(itemView.context, ColorIds.fieldBackground))
            }

            override fun afterTextChanged(s: Editable?) {
                validateEmail(field, s.toString())
                val selectedIds = s.toString()
                field.userEnteredData = selectedIds
            }

        }
        textField.addTextChangedListener(textWatcher)
    }

    /**
     * Removing the watcher keeps a reused holder from validating and writing into the previous
     * field.
     */
    override fun unbindField() {
        super.unbindField()
        textField.removeTextChangedListener(textWatcher)
    }
}
