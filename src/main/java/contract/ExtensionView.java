package contract;

import app.contacts.AppException;
import app.contacts.BaseView;

import org.json.JSONObject;

/**
 * Screen contract of one extension page: the presenter hands it the extension, the data the page
 * asks for, and authorization prompts.
 */
public interface ExtensionView extends BaseView {
    void loadExtension(JSONObject extensionDetails);

    void showAuthorizeDialog(String title, String authorizeUrl, JSONObject currentExtensionDetails);

    void launchAuthorization(String authorizeUrl, JSONObject extensionDetails);

    void setRetrievedData(JSONObject retrieve);

    void setJobDetails(JSONObject jobDetails);

    void setUserDetails(JSONObject userDetails);

    void setComment(String comment);

    void setEntityProperties(String entityProperties);

    void renderWidgets(String locationString);

    void finishActivity();

    void hideLoading2Placeholder();

    void showError(AppException errorMessage);
}
