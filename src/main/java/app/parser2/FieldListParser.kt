/*
 * Turns a JSON array of custom-field descriptions into FormColumn objects for one portal and
 * reports the outcome through the callback given at construction. BaseTask supplies the raw
 * response text, and parse walks each array element, reads its attributes, hands any picklist
 * entries to PickListParser and collects one FormColumn per element. The callback then gets the
 * full list, AppException(9) when the array held no elements, or AppException(3) when the text
 * does not parse as a JSON array.
 */
package app.parser2

import api.response.BaseTask
import app.contacts.AppException
import callbacks.ResultCallbacks
import form.field.CurrencyType
import form.field.FormField
import form.field.FormColumn
import org.json.JSONArray
import org.json.JSONException

class FieldListParser(
    response: String,
    private val portalId: String,
    private val callback: ResultCallbacks.ObjectCallback<List<FormColumn>>
) : BaseTask(response) {

    override fun parse() {
        try {
            val response = getResponse()
            val array = JSONArray(response)
            val fieldList = ArrayList<FormColumn>()
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                // Missing keys do not fail here: org.json's optString, optInt and optBoolean
                // return their defaults, so a field object lacking "data_type" yields dataType 0.
                val id = obj.optString("customfield_id")
                val columnName = obj.optString("column_name")
                val aliasName = obj.optString("alias_name")

                val fieldType = obj.optInt("field_type")
                val dataType = obj.optInt("data_type")

                // Only the value 1 maps to true; 0, 2 or a missing key all give false.
                val entityType = obj.optInt("entity_type") == 1
                val isPii = obj.optBoolean("is_pii")
                val isEncrypted = obj.optBoolean("is_encrypted")

                val fieldPermissionArray =
                    obj.optJSONArray("profilefieldpermissionmap_details")
                // Only the first entry of the permission map is read, and any further entries are
                // ignored.
                val fieldPermissionObj = fieldPermissionArray?.optJSONObject(0)
                // Falls back to permission 2 when no permission map is present
                val permission = fieldPermissionObj?.optInt("permission") ?: 2
                // A present but non-array "picklist_details" falls back to an empty JSONArray,
                // while an absent key skips PickListParser entirely; both paths give the column a
                // mutable list.
                val pickList = if (obj.has("picklist_details")) {
                    val pickListArr = obj.optJSONArray("picklist_details") ?: JSONArray()
                    PickListParser.parsePickList(portalId, pickListArr, id) as MutableList<FormField>
                } else {
                    ArrayList<FormField>()
                }


                fieldList.add(
                    FormColumn(
                        portalId,
                        id,
                        columnName,
                        aliasName,
                        fieldType,
                        dataType,
                        entityType,
                        isEncrypted,
                        isPii,
                        permission,
                        pickList,
                        "",
                        CurrencyType("", ""),
                    )
                )
            }
            // An empty response array such as [] reaches here with no columns and is reported as a
            // failure, not as an empty success.
            if (fieldList.isNotEmpty()) {
                callback.onSuccess(fieldList)
            } else {
                callback.onFailure(AppException(9))
            }
        } catch (e: JSONException) {
            callback.onFailure(AppException(3))
        }
    }

}
