/*
 * A mutable holder that a request fills in through setters and the caller then reads. On success
 * it carries a success flag, the JSON body and the headers; otherwise it carries an error code and
 * an exception.
 */
package com.zoho.accounts.zohoaccounts.networking;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;

import okhttp3.Headers;

import org.json.JSONObject;

/** The outcome of one request of NetworkingUtil: the JSON body, or the error that stopped it. */
public class IAMNetworkResponse {
    /**
     * Defaults to false, so a response whose flag was never set reads as failed.
     */
    private boolean success;
    private JSONObject responseJson;
    private Headers headers;
    /**
     * Stays null unless set, as do the body, the headers and the exception.
     */
    private IAMErrorCodes iamErrorCode;
    private Exception exception;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JSONObject getJsonResponse() {
        return responseJson;
    }

    public void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public IAMErrorCodes getIamErrorCode() {
        return iamErrorCode;
    }

    public void setErrorCode(IAMErrorCodes iamErrorCode) {
        this.iamErrorCode = iamErrorCode;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
