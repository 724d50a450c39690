/*
 * Reports an action response through a callback: a true "result" flag passes the stored comment ID
 * to onSuccess, and anything else passes an AppException to onFailure.
 */
package app.comment;

import app.contacts.AppException;

import api.response.BaseTask;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Parses an action response and in case of success returns the comment ID,<br></br>
 * else an error is sent back.
 */
public final class ActionResultParser extends BaseTask {

    private final ResultCallbacks.ObjectCallback callback;
    private final String commentId;
    private final String resultKey;
    private final String errorKey;

    public ActionResultParser(String response, String id, ResultCallbacks.ObjectCallback callback) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(id, "commentId");
        Intrinsics.checkNotNullParameter(callback, "callback");

        this.commentId = id;
        this.callback = callback;
        this.resultKey = "result";
        this.errorKey = "error";
    }

    @Override
    public void parse() {
        try {
            JSONObject jSONObject = new JSONObject(super.getResponse());
            try {
                // Example: {"result":true} gives onSuccess(commentId);
                // {"result":false,"error":"x"} gives code 6 with details "x"; {"result":"yes"}
                // makes getBoolean throw, so code 3 follows.
                if (jSONObject.has(this.resultKey) && jSONObject.getBoolean(this.resultKey)) {
                    this.callback.onSuccess(this.commentId);

                } else {
                    AppException appException = new AppException(6);
                    if (jSONObject.has(this.errorKey)) {
                        appException.setDetails(jSONObject.getString(this.errorKey));
                    }
                    this.callback.onFailure(appException);

                }

            } catch (Exception unused) {
                // Also reached if a callback call above throws.
                this.callback.onFailure(new AppException(3));
            }
        } catch (Throwable undeclared) {
            // Malformed response text fails in the JSONObject constructor, outside the inner try,
            // so it propagates to the caller instead of reaching the callback.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is rethrown unchanged; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
