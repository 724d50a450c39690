/*
 * Binds one form column into a list row made of label, value text, checkbox, symbol and icon
 * views, and decides what tapping the value or icon does. bind is the entry point: it resets the
 * reused views and sets the label, then either shows the checkbox and stops, or renders the value
 * through bindValueText. After that it adds sortable, record-owner or team-assignment handling and
 * finally enables or disables the row by the lock flag. currentField keeps the last bound column
 * so the callback registered in init can rerun the permission-dependent steps when fieldsEditable
 * changes. Permitted taps reach defaultFieldListener, and refused ones show the restricted-action
 * toast.
 */
package app.extensions.ui

import android.text.util.Linkify
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import app.blueprint3.ClientScriptBridge
import app.form.isDateFieldType
import app.form.fields.StringUtils.wrapInParentheses
import app.joblist.JobCardViewHolder
import form.field.FormColumn
import form.field.LayoutField
import form.field.UserPickListField
import app.portal.ui.PortalPrefs
import app.res.R
import app.util2.ImageUtil
import app.util2.PrefsHelper
import app.util2.PrefsUtils
import app.util2.StringConsumer
import app.util2.canEditJob
import app.util2.dayLabel
import app.util2.dayOnlyLabel
import app.util2.dpToPx
import app.util2.CurrencyUtilsKt.formatCurrencyValue
import app.util2.hideQuietly
import app.util2.isDateTimeType
import app.util2.isDeniedResult
import app.util2.isVersionSupported
import app.util2.CurrencyUtilsKt.setCurrencySymbol
import app.util2.setEnabledRecursive
import app.util2.setInvisible
import app.util2.setLinkifyListener
import app.util2.show
import app.util2.showAppToast
import com.zoho.zohoflow.base.BaseApplication

/**
 * isMyRequest is a function, so it is evaluated each time a placeholder icon is chosen rather than
 * once at construction.
 */
class FieldViewHolder(
    private val clientScriptBridge: ClientScriptBridge?,
    itemView: View,
    private val fieldsEditable: ObservableBoolean,
    private val defaultFieldListener: (FormColumn) -> Unit,
    private val onQntrlUrlListener: (String) -> Unit,
    private val portalContext: JobCardViewHolder.JobCardHost?,
    private val isMyRequest: () -> Boolean
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each view is looked up once in init and asserted non-null, so a layout missing any of these
     * ids fails when the holder is created.
     */
    private val mTvLabel: TextView
    private val mTvValue: TextView
    private val mSymbol: TextView
    private val mCheckBox: AppCompatCheckBox
    private val mCbValueHolder: FrameLayout
    private val mItemDivider: View
    private val mIcon: ImageView
    /**
     * Written by every bind call and read by the fieldsEditable callback; while it is still null,
     * that callback does nothing.
     */
    private var currentField: FormColumn? = null

    /**
     * Used on the permitted path of bindRecordOwner: both the value and the icon then forward taps
     * to defaultFieldListener. When an entry is given, its user must be non-null; user status 2 or
     * 3 gets a fixed drawable instead of the loaded avatar.
     */
    private fun bindIcon(pickListField: UserPickListField?, field: FormColumn) {
        if (pickListField != null) {
            if (pickListField.user!!.userStatus == 3 || pickListField.user!!.userStatus == 2) {
                // Clears the placeholder background that an earlier bind of this recycled row may
                // have left behind.
                mIcon.setBackgroundResource(0)
                mIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.linear_icon))
            } else {
                mIcon.setBackgroundResource(0)
                ImageUtil.loadImageIntoView(
                    mIcon,
                    pickListField.user!!.zuid,
                    pickListField.user!!.name,
                    ContextCompat.getDrawable(itemView.context, R.drawable.blank_avatar),
                    dpToPx(24),
                    dpToPx(24)
                )
            }
        } else {
            // Drops any avatar from a previous item before the placeholder background is shown.
            mIcon.setImageBitmap(null)
            mIcon.setBackgroundResource(R.drawable.proj_load_bg)
        }
        mTvValue.setOnClickListener { v: View? ->
            onValueClick(
                field,
                v
            )
        }
        mIcon.setOnClickListener { v: View? -> onIconClick(field, v) }
    }

    private fun onValueClick(field: FormColumn, v: View?) {
        defaultFieldListener.invoke(field)
    }

    /**
     * Only the value gets the restricted toast; the icon keeps whatever listener it already had.
     */
    private fun bindLockedValue() {
        mTvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_jvw, 0)
        mTvValue.setOnClickListener { v: View? -> showRestrictedMessage(v) }
    }

    private fun showRestrictedMessage(v: View?) {
        val msg = BaseApplication.getInstance().getString(app.res.R.string.msg_action_restricted)
        showAppToast(msg)
    }

    private fun onIconClick(field: FormColumn, v: View?) {
        defaultFieldListener.invoke(field)
    }


    private fun bindEditableValue(field: FormColumn) {
        mTvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jobcard_pencil_orange, 0)
        mTvValue.setOnClickListener { v: View? ->
            onEditableValueClick(field, v)
        }
    }

    private fun onEditableValueClick(field: FormColumn, v: View?) {
        defaultFieldListener.invoke(field)
    }

    /**
     * Chooses the rendering by field.minLength, testing the codes in the order written, so the
     * helper checks at 144, 192 and 196 only see codes not matched earlier. Every branch writes
     * mTvValue; the phone and currency branches also write mSymbol, which bind hid beforehand.
     */
    private fun bindValueText(field: FormColumn) {
        // Returns before any type-specific branch runs, so for these fields the symbol stays
        // hidden and no lookup happens.
        if (field.isRequired && field.defaultValue is String && !(field.defaultValue as String).isBlank()) {
            mTvValue.text = "*****"
            return
        }
        // Takes the first entry with a matching record id; if that entry is not a
        // UserPickListField, or none matches, the text is empty.
        if (field.minLength == 3) {
            val pickListField =
                field.pickListFields.firstOrNull { it.recordId == field.defaultValue } as? UserPickListField
            mTvValue.text = pickListField?.user?.name ?: ""
        } else if (field.minLength == 2 || field.minLength == 15) {
            val pickListItem = field.pickListFields.firstOrNull { it.recordId == field.defaultValue }
            mTvValue.text = pickListItem?.value ?: ""
        } else if (field.minLength == 23) {
            val builder = StringBuilder()
            val raw = field.defaultValue as? String
            val nonRequiredValuesArray: List<String> =
                raw?.let { Regex("\\s*,\\s*").split(it, 0) } ?: arrayListOf()
            for (nonRequiredValue in nonRequiredValuesArray) {
                val pickListField =
                    field.pickListFields.firstOrNull { it.recordId == nonRequiredValue } as? UserPickListField
                builder.append(pickListField?.user?.name ?: " ").append(" , ")
            }
            mTvValue.text = builder.toString().removeSuffix(" , ")
        } else if (isDateTimeType(field.minLength) || isVersionSupported(field.minLength)) {
            val builder = StringBuilder()
            val raw = field.defaultValue as? String
            val nonRequiredValuesArray: List<String> =
                raw?.let { Regex("\\s*,\\s*").split(it, 0) } ?: arrayListOf()
            for (nonRequiredValue in nonRequiredValuesArray) {
                val pickListItem = field.pickListFields.firstOrNull { it.recordId == nonRequiredValue }
                builder.append(pickListItem?.value ?: " ").append(" , ")
            }
            mTvValue.text = builder.toString().removeSuffix(" , ")
        } else if (field.minLength == 5) {
            val s = field.defaultValue
            // The strings "null" and "-" and blank values show as empty. A value that parses as a
            // Long, such as "12345", goes through dayLabel; anything else is shown unchanged.
            mTvValue.text = if (s is String && s != "null" && s != "-" && !s.isBlank()) {
                if ((s as String).toLongOrNull() == null) s as String else dayLabel(s as String)
            } else {
                ""
            }
        } else if (field.minLength == 16) {
            val s = field.defaultValue
            mTvValue.text = if (s is String && s != "null" && s != "-" && !s.isBlank()) {
                if ((s as String).toLongOrNull() == null) {
                    s as String
                } else {
                    dayOnlyLabel(
                        s as String,
                        PrefsUtils.getCurrentOrgDateFormat()
                    )
                }
            } else {
                ""
            }
        } else if (field.minLength == 25) {
            // The symbol view is shown even when the number is empty; in that case it only gets
            // empty text.
            mSymbol.show()
            var hasPhoneNumber = false
            val s = field.defaultValue
            if (s is String && s != "null" && s != "-" && !s.isBlank()) {
                val wrapPhoneNumber = wrapInParentheses(s)
                hasPhoneNumber = wrapPhoneNumber.length != 0
                mTvValue.text = wrapPhoneNumber
            } else {
                mTvValue.text = ""
            }
            if (hasPhoneNumber) {
                // Requires the field to be a LayoutField; a missing code value yields "()".
                val phoneFormat = (field as LayoutField).phoneNumberFormat?.phoneNumberCodeValue ?: ""
                mSymbol.text = "($phoneFormat)"
            } else {
                mSymbol.text = ""
            }
        } else if (field.minLength != 12) {
            val s = field.defaultValue
            mTvValue.text =
                if (s is String && s != "null" && s != "-" && !s.isBlank()) s else ""
            if (isDateFieldType(field.minLength)) {
                Linkify.addLinks(mTvValue, Linkify.ALL)
            }
        } else {
            mSymbol.show()
            val layoutField = field as LayoutField
            val textValue = layoutField.currencyFormat?.let {
                formatCurrencyValue(it, layoutField.defaultValue as? String ?: "")
            }
            mTvValue.text = textValue
            val value = layoutField.defaultValue as? String
            if (value != null && value.length > 0) {
                setCurrencySymbol(layoutField.currencyType, mSymbol)
            } else {
                mSymbol.text = ""
            }
        }
    }

    /**
     * Only "priority" and "duedate" get a drawable: the editable one when fieldsEditable is true
     * and isDeniedResult accepts the precision, the locked one otherwise. The click listener is
     * set for every column.
     */
    private fun bindSortableIcon(field: FormColumn) {
        when (field.columnName) {
            "priority" -> mTvValue.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (fieldsEditable.get() == true && isDeniedResult(field.precision)) R.drawable.ic_priority_jvw else R.drawable.ic_priority_locked_jvw,
                0
            )
            "duedate" -> mTvValue.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (fieldsEditable.get() == true && isDeniedResult(field.precision)) R.drawable.calendar else R.drawable.ic_locked_calendar,
                0
            )
        }
        mTvValue.setOnClickListener { v: View? -> onSortableClick(field, v) }
    }

    private fun onSortableClick(column: FormColumn, v: View?) {
        // The condition is checked again at tap time, so a permission change after binding still
        // decides the outcome.
        if (fieldsEditable.get() == true && isDeniedResult(column.precision)) {
            defaultFieldListener.invoke(column)
        } else {
            val msg = BaseApplication.getInstance().getString(app.res.R.string.msg_action_restricted)
            showAppToast(msg)
        }
    }


    /**
     * Finds the first pick list entry whose record id equals the default value; a non-user entry
     * is treated as no owner. With a stored portal version, canEditJob on the owner's zuid (or
     * "-1" when there is none) picks between bindIcon and bindDefaultIcon. Otherwise the job
     * filter's assign, reassign or pickup flags decide.
     */
    private fun bindRecordOwner(field: FormColumn) {
        mIcon.visibility = View.VISIBLE
        var thisPickListField: UserPickListField? = null

        for (next in field.pickListFields) {
            if (next.recordId == field.defaultValue) {
                thisPickListField = next as? UserPickListField
                break
            }
        }

        // The preference is read on every call, so switching portals affects the next bind without
        // rebuilding the holder.
        val hasPortalVersion = PortalPrefs.hasVersion(
            PrefsHelper.getStringPref(
                "current_portal_id"
            )
        )
        if (hasPortalVersion) {
            if (canEditJob(
                    thisPickListField?.user?.zuid ?: "-1"
                ) || !hasPortalVersion
            ) {
                bindIcon(thisPickListField, field)
            } else {
                bindDefaultIcon(thisPickListField)
            }
            return
        }
        // When portalContext or its jobFilter is null, neither icon method runs.
        if (portalContext != null && portalContext.jobFilter != null) if (portalContext.jobFilter!!
                .isAssignJobs || portalContext.jobFilter!!.isReassignJobs || portalContext.jobFilter!!
                .isPickupJobs
        ) {
            bindIcon(thisPickListField, field)
        } else {
            bindDefaultIcon(thisPickListField)
        }
    }


    /**
     * With a stored portal version, the integer preference "assign_job_team" equal to 1 allows
     * editing. Otherwise the job filter's isAssignTeam flag decides, and nothing is bound when
     * portalContext or jobFilter is null.
     */
    private fun bindTeamAssign(field: FormColumn) {
        if (PortalPrefs.hasVersion(
                PrefsHelper.getStringPref(
                    "current_portal_id"
                )
            )
        ) {
            if (PrefsHelper.getIntPref("assign_job_team", 0) == 1) {
                bindEditableValue(field)
            } else {
                bindLockedValue()
            }
            return
        }
        if (portalContext != null && portalContext.jobFilter != null) if (portalContext.jobFilter!!
                .isAssignTeam
        ) {
            bindEditableValue(field)
        } else {
            bindLockedValue()
        }
    }


    /**
     * Used on the refused path: the owner's avatar is still shown when known, but both taps show
     * the restricted toast. With no owner, the placeholder depends on isMyRequest.
     */
    private fun bindDefaultIcon(pickListField: UserPickListField?) {
        if (pickListField != null) {
            mIcon.setBackgroundResource(0)
            ImageUtil.loadImageIntoView(
                mIcon,
                pickListField.user!!.zuid,
                pickListField.user!!.name,
                ContextCompat.getDrawable(itemView.context, R.drawable.blank_avatar),
                dpToPx(24),
                dpToPx(24)

            )
        } else {
            mIcon.setImageBitmap(null)
            if (isMyRequest()) {
                mIcon.setBackgroundResource(R.drawable.ic_default_eqt_my_read)
            } else {
                mIcon.setBackgroundResource(R.drawable.ic_default_view_my_rus)
            }
        }
        mTvValue.setOnClickListener { v: View? ->
            onValueMessageClick(
                v
            )
        }
        mIcon.setOnClickListener { v: View? ->
            onIconMessageClick(
                v
            )
        }
    }

    private fun onValueMessageClick(v: View?) {
        val msg = BaseApplication.getInstance().getString(app.res.R.string.msg_action_restricted)
        showAppToast(msg)
    }

    private fun onIconMessageClick(v: View?) {
        val msg = BaseApplication.getInstance().getString(app.res.R.string.msg_action_restricted)
        showAppToast(msg)
    }

    /**
     * The reset steps come first because the view is recycled and the later steps only add
     * drawables and listeners. The lock check runs last so it overrides whatever icon or drawable
     * the earlier steps set.
     */
    fun bind(field: FormColumn) {
        mSymbol.setInvisible()
        currentField = field
        mIcon.visibility = View.GONE
        mTvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        mTvValue.setOnClickListener(null)
        // The layout field's own name wins unless it is blank or the literal string "null";
        // otherwise displayName is used.
        mTvLabel.text =
            if (field is LayoutField && !(field as LayoutField).fieldNameValue.isBlank() && (field as LayoutField).fieldNameValue != "null") {
                (field as LayoutField).fieldNameValue
            } else {
                field.displayName
            }
        // Any link tapped in the value text is passed as a string to onQntrlUrlListener.
        mTvValue.setLinkifyListener(Linkify.ALL, StringConsumer { linkUrlValue: String -> onQntrlUrlListener.invoke(linkUrlValue) })
        // The box is checked only for the exact value "1", so "true" stays unchecked. Returning
        // here skips bindValueText and the enable or disable step, so the row keeps its previous
        // enabled state.
        if (field.minLength == 14) {
            mCbValueHolder.show()
            mCheckBox.isChecked = field.defaultValue == "1"
            mTvValue.setInvisible()
            return
        }
        mCbValueHolder.setInvisible()
        mTvValue.show()
        bindValueText(field)
        // The casts here and at 377 require every field that is not a checkbox to be a
        // LayoutField.
        if (!field.isVisible && !(field as LayoutField).isLocked) {
            bindSortableIcon(field)
        }
        if (field.columnName == "record_owner" && !(field as LayoutField).isLocked) {
            bindRecordOwner(field)
        } else if (field.columnName == "team_id" && !(field as LayoutField).isLocked) {
            bindTeamAssign(field)
        }
        // Clears the icon and drawable that earlier steps may have set, and passes the enabled
        // flag to the whole row through setEnabledRecursive.
        if ((field as LayoutField).isLocked) {
            mIcon.visibility = View.GONE
            mTvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            itemView.setEnabledRecursive(false)
        } else {
            itemView.setEnabledRecursive(true)
        }
    }

    /**
     * Called by the adapter per row; dividers are never reset in bind, so the caller must choose
     * one of these two methods for each position.
     */
    fun showDivider() {
        mItemDivider.visibility = View.VISIBLE
    }

    fun hideDivider() {
        mItemDivider.visibility = View.GONE
    }

    init {
        mTvLabel = itemView.findViewById(R.id.field_label)!!
        mTvValue = itemView.findViewById(R.id.field_value)!!
        mSymbol = itemView.findViewById(R.id.jobform_phone_number_symbol)!!
        mCheckBox = itemView.findViewById(R.id.field_check_box)!!
        mCbValueHolder = itemView.findViewById(R.id.field_checkbox_view_holder)!!
        mItemDivider = itemView.findViewById(R.id.item_divider)!!
        mIcon = itemView.findViewById(R.id.iv_job_record_owner_symbol)!!
        // Starts with the box unchecked and its holder hidden until bind decides otherwise.
        mCheckBox.setChecked(false)
        mCbValueHolder.hideQuietly()
        // Rebind the editable state of the current field whenever edit permission changes
        fieldsEditable.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            // Runs for any property id and reruns only the permission-dependent steps. The value
            // text, label and lock state stay as they were at the last bind.
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (currentField != null) {
                    if (!currentField!!.isVisible && !(currentField as LayoutField).isLocked) {
                        bindSortableIcon(currentField!!)
                    }
                    if (currentField!!.columnName == "record_owner" && !(currentField as LayoutField).isLocked) {
                        bindRecordOwner(currentField!!)
                    } else if (currentField!!.columnName == "team_id" && !(currentField as LayoutField).isLocked) {
                        bindTeamAssign(currentField!!)
                    }
                }
            }
        })
    }
}
