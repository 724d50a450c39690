package app.parser2;

import app.contacts.AppException;
import api.response.BaseTask;
import callbacks.ResultCallbacks.ObjectCallback;

import org.json.JSONObject;

public final class OrgIdParser extends BaseTask {
    private final ObjectCallback callback;

    private final String orgIdKey = "org_id";

    private final String orgNameKey = "org_name";

    private final String userEmailKey = "user_email";

    private final String zuidKey = "zuid";

    private final String customerNameKey = "Customer_Name";

    private final String errorKey = "error";

    public OrgIdParser(String response, ObjectCallback callback) {
        super(response);
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            JSONObject jSONObject = new JSONObject(getResponseText());
            // Only the presence of org_id decides success, and the delivered value is read from
            // org_id. If it cannot be read as a string, getString throws and the catch reports code 3.
            if (jSONObject.has(orgIdKey)) {
                String string = jSONObject.getString(orgIdKey);
                callback.onSuccess(string);
                return;
            }
            AppException appException = new AppException(6);
            // When the body has no error key, the details are left empty.
            appException.setDetails(jSONObject.has(errorKey) ? jSONObject.getString(errorKey) : "");
            callback.onFailure(appException);
        } catch (Exception e) {
            callback.onFailure(new AppException(3));
        }
    }
}
