/*
 * Turns an organisation settings response into one OrgDetail delivered through the callback. An
 * API error found in the text is forwarded first, blank text fails with code 9, and malformed JSON
 * fails with code 3. Otherwise it gathers renamed job and service module labels, date and time
 * formats, PII masking, superadmin details, the first day of the week and currency display
 * formats.
 */
package app.parser2;

import app.contacts.AppException;
import app.res.ResourceIdsD;
import app.util2.StringUtilsKt;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import callbacks.ResultCallbacks.ObjectCallback;
import form.field.CurrencyDisplayFormat;
import org.model.Module;
import org.model.OrgDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsParser extends BaseTask {
    private final String orgId;
    private final ObjectCallback callback;

    public SettingsParser(String response, String orgId, ObjectCallback callback) {
        super(response);
        this.orgId = orgId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            // The API error check runs before the blank check, so a recognised error body is
            // reported with its own code.
            AppException parseApiError = ApiResponseParser.parseApiError(getResponseText());
            if (parseApiError != null) {
                this.callback.onFailure(parseApiError);
            } else if (isBlank(getResponseText())) {
                this.callback.onFailure(new AppException(9));
            } else {
                List arrayList = new ArrayList();
                JSONObject jSONObject = new JSONObject(getResponseText());
                JSONObject optJSONObject = jSONObject.optJSONObject("customize_module_name");
                // Each Module pairs a built-in module label with the singular and plural names
                // from customize_module_name, for example job and jobs.
                arrayList.add(new Module(this.orgId, StringUtilsKt.getString2(ResourceIdsD.JOB_MODULE), optJSONObject.optString("job"), optJSONObject.optString("jobs")));
                arrayList.add(new Module(this.orgId, StringUtilsKt.getString2(ResourceIdsD.SERVICE_MODULE), optJSONObject.optString("service"), optJSONObject.optString("services")));
                String optString = jSONObject.optString("dateformat");
                String optString2 = jSONObject.optString("timeformat");
                // Masking is on only when mask_pii reads as the text true; optString also turns a
                // JSON boolean true into that text.
                boolean areEqual = "true".equals(jSONObject.optString("mask_pii"));
                String optString3 = jSONObject.optString("superadmin");
                String optString4 = jSONObject.optString("superadmin_name");
                JSONObject optJSONObject2 = jSONObject.optJSONObject("currency_display_formats");
                JSONObject optJSONObject3 = jSONObject.optJSONObject("work_hours_details");
                // Without work_hours_details the first day defaults to 2; when it is present,
                // start_of_week must hold integer text, or NumberFormatException escapes the
                // JSONException handler.
                int parseInt = optJSONObject3 != null ? Integer.parseInt(optJSONObject3.optString("start_of_week")) : 2;
                List<CurrencyDisplayFormat> arrayList2 = new ArrayList<>();
                if (optJSONObject2 != null) {
                    Iterator<String> keys = optJSONObject2.keys();
                    while (keys.hasNext()) {
                        JSONObject optJSONObject4 = optJSONObject2.optJSONObject(keys.next());
                        // Entries of currency_display_formats that are not JSON objects are
                        // skipped, and the remaining formats follow the JSONObject's key iteration
                        // order.
                        if (optJSONObject4 != null) {
                            arrayList2.add(new CurrencyDisplayFormat(optJSONObject4.optString("id").toString(), optJSONObject4.optString("pattern"), optJSONObject4.optString("currency_seperator"), optJSONObject4.optString("decimal_seperator")));
                        }
                    }
                }
                this.callback.onSuccess(new OrgDetail(this.orgId, this.orgId, "", optString3, optString4, false, optString, optString2, parseInt, areEqual, arrayList, arrayList2));
            }
        } catch (JSONException unused) {
            this.callback.onFailure(new AppException(3));
        }
    }

    // True when the text is empty or holds only whitespace
    private static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // A character is blank if either Java test accepts it, so non-breaking spaces, which
            // isWhitespace rejects but isSpaceChar accepts, also count.
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }
}
