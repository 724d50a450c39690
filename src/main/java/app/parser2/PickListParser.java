/*
 * Builds one FormField per element of a picklist JSON array, carrying the given portal and field
 * ids and the element's picklist_id and value, with an order that defaults to the element's index.
 */
package app.parser2;

import form.field.FormField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PickListParser {

    public static final List<FormField> parsePickList(String portalId, JSONArray pickListArray, String fieldId) {
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < pickListArray.length(); index++) {
            JSONObject optJSONObject = pickListArray.optJSONObject(index);
            String optString = optJSONObject.optString("picklist_id");
            String optString2 = optJSONObject.optString("value");
            // The position is used when no sequence is given
            int sequence = index;
            if (optJSONObject.has("sequence")) {
                String optString3 = optJSONObject.optString("sequence");
                // The sequence is read as text and then parsed, so a non-numeric value throws
                // NumberFormatException, which this method does not catch.
                sequence = Integer.parseInt(optString3);
            }
            arrayList.add(new FormField(portalId, optString, fieldId, optString2, sequence));
        }
        return arrayList;
    }

}
