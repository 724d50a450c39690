/*
 * Reads a delete-job response and reports the deleted job's id on success, or an AppException
 * otherwise, through the callback.
 */
package app.jobs2;

import app.contacts.AppException;
import api.response.BaseTask;
import callbacks.ResultCallbacks;

import org.json.JSONObject;

public final class DeleteJobParser extends BaseTask {
    private final String jobId;
    private final ResultCallbacks.ObjectCallback callback;
    private final String deletedKey;
    private final String errorKey;

    public DeleteJobParser(String response, String jobId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.jobId = jobId;
        this.callback = callback;
        this.deletedKey = "is_deleted";
        this.errorKey = "error";
    }

    @Override
    public void parse() {
        try {
            JSONObject jsonObject = new JSONObject(getResponse());
            // Success needs "is_deleted" present and true; an absent or false flag falls to code
            // 6, carrying the "error" text when the response has one.
            if (jsonObject.has(deletedKey) && jsonObject.getBoolean(deletedKey)) {
                callback.onSuccess(jobId);
            } else {
                AppException error = new AppException(6);
                if (jsonObject.has(errorKey)) {
                    error.setErrorMessage(jsonObject.getString(errorKey));
                }
                callback.onFailure(error);
            }
        } catch (  Exception e) {
            callback.onFailure(new AppException(3));
        }
    }
}
