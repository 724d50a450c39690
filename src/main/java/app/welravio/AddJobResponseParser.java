/*
 * Turns an add-job form response into a CyriVan and reports it through an ObjectCallback. parse
 * first rejects responses carrying a layout_id error or any error found by ApiResponseParser, then
 * reads the draft's header values from the form object and its data block. Field, subform and
 * section layouts are parsed by WelraVioFieldsParser, whose callback combines them with those
 * header values before handing the CyriVan to the caller.
 */
package app.welravio;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.AppException;

import callbacks.ResultCallbacks.ObjectCallback;

import app.draft.CyriVan;

import res.Strings;

import app.util2.DateUtilsKt;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;

import api.response.ApiResponseParser;
import api.response.BaseTask;
import api.response.JsonUtils;

import form.field.CustomLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an add-job form response into a CyriVan. On every path the callback gets exactly one
 * onFailure or one onSuccess, the latter through WelraVioFieldsParser.
 */
public final class AddJobResponseParser extends BaseTask {
    private final ObjectCallback callback;
    private final String layoutId;
    private final String portalId;

    @Override
    public void parse() {
        try {
            JSONObject jsonObj = new JSONObject(getResponse());
            // A layout_id entry under errors is reported with code 100 and a message built from
            // the layout id this parser was given, ahead of the generic error parsing below.
            if (jsonObj.has("errors")) {
                JSONObject errorObj = jsonObj.getJSONObject("errors");
                if (errorObj.has("layout_id")) {
                    ObjectCallback objectCallback = this.callback;
                    AppException status = new AppException(100).setErrorMessage(StringUtilsKt.getFormattedString(Strings.layoutIdError, this.layoutId));
                    Intrinsics.checkNotNullExpressionValue(status, "setErrorMessage(...)");
                    objectCallback.onFailure(status);
                    return;
                }
            }
            AppException status2 = ApiResponseParser.parseApiError(getResponse());
            if (status2 != null) {
                this.callback.onFailure(status2);
                return;
            }
            // The form may be wrapped in addjob_form or sit at the top level; both shapes are read
            // the same way after this.
            JSONObject jsonObj2 = jsonObj.has("addjob_form") ? jsonObj.getJSONObject("addjob_form") : jsonObj;
            // optString returns an empty string for a missing key, so these three values are never
            // null.
            final String welraVioId = jsonObj2.optString("draft_job_id");
            final String responseLayoutId = jsonObj2.optString("layout_id");
            final String layoutName = jsonObj2.optString("layout_name");
            // A missing data object throws JSONException, which ends in the code 3 failure below.
            JSONObject data = jsonObj2.getJSONObject("data");
            final String title = data.optString("title");
            Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
            Intrinsics.checkNotNull(data);
            final String recordOwner = JsonUtils.optJsonString(data, "record_owner");
            final String dueDate = JsonUtils.optJsonString(data, "duedate");
            // The creation timestamp is formatted with the organisation's current date format
            // before it goes into the CyriVan.
            final String createdOn = DateUtilsKt.formatTimestampDefaults$default(JsonUtils.optJsonString(data, "created_on"), PrefsUtils.getCurrentOrgDateFormat(), null, 2, null);
            final String description = JsonUtils.optJsonText(data, "description");
            final String priority = JsonUtils.optJsonString(data, "priority");
            final String teamId = JsonUtils.optJsonString(data, "team_id");
            // The whole form object is serialized so the fields parser can parse it again on its
            // own.
            String jObjStr = jsonObj2.toString();
            Intrinsics.checkNotNullExpressionValue(jObjStr, "toString(...)");
            String portalId2 = this.portalId;
            Intrinsics.checkNotNull(welraVioId);
            // Field parsing is delegated. The CyriVan is assembled only when the layout loads,
            // and failures are forwarded to the callback unchanged.
            BaseTask allFieldsParser = new WelraVioFieldsParser(jObjStr, portalId2, welraVioId, new ObjectCallback() {

                @Override
                public void onSuccess(Object response) {
                    // The fields parser's result is cast to CustomLayout; any other type would
                    // throw ClassCastException here.
                    onLayoutLoaded((CustomLayout) response);
                }

                @Override
                public void onFailure(AppException errorMessage) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    AddJobResponseParser.access$getCallback$p(AddJobResponseParser.this).onFailure(errorMessage);
                }

                public void onLayoutLoaded(CustomLayout response) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Header values captured above are combined with the layout's fields, subform
                    // layouts and sections.
                    AddJobResponseParser.access$getCallback$p(AddJobResponseParser.this).onSuccess(new CyriVan(AddJobResponseParser.access$getPortalId$p(AddJobResponseParser.this), welraVioId, responseLayoutId, layoutName, title, description, dueDate, priority, recordOwner, teamId, response.getLayoutFields(), response.getSubFormLayouts(), response.getLayoutSections(), createdOn, null, null, null, false, null, 507904, null));
                }
            });
            allFieldsParser.parse();
        } catch (JSONException e) {
            ObjectCallback objectCallback2 = this.callback;
            // Malformed or incomplete JSON anywhere above is reported with code 3 and the JSON
            // parser's message.
            AppException status3 = new AppException(3).setErrorMessage(e.getMessage());
            Intrinsics.checkNotNullExpressionValue(status3, "setErrorMessage(...)");
            objectCallback2.onFailure(status3);
        }
    }

    /**
     * Each argument is null-checked and throws if missing; the raw response is handed to BaseTask.
     */
    public AddJobResponseParser(String response, String portalId2, String layoutId2, ObjectCallback callback2) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId2, "portalId");
        Intrinsics.checkNotNullParameter(layoutId2, "layoutId");
        Intrinsics.checkNotNullParameter(callback2, "callback");
        this.portalId = portalId2;
        this.layoutId = layoutId2;
        this.callback = callback2;
    }

    /**
     * Accessors let the anonymous callback read the private callback and portalId fields.
     */
    public static final ObjectCallback access$getCallback$p(AddJobResponseParser $this) {
        return $this.callback;
    }

    public static final String access$getPortalId$p(AddJobResponseParser $this) {
        return $this.portalId;
    }
}
