/*
 * Turns a server reply string into a success flag, a StatusCodes value and a JSON data object, all
 * worked out once in the parsing constructor. A reply with "result" set to "success" yields
 * SUCCESS and its "data" object. A "failure" reply maps its "error_code" onto a code. Anything
 * else, including null or unparsable text, ends as UNKNOWN_FAILURE. The Companion factories build
 * canned responses without a reply: they construct from null, then overwrite the flag and code
 * through the setters.
 */
package com.zoho.apptics.core.network;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AppticsResponse {

    /**
     * Single shared holder for the factory methods, reached as AppticsResponse.Companion.
     */
    public static final Companion Companion = new Companion();

    private boolean success;

    private StatusCodes statusCode;

    private final String rawResponse;

    private JSONObject data;

    /**
     * NONE is only the starting value: every path in the parsing constructor replaces it, so a
     * response shows NONE only if a caller sets it later.
     */
    public enum StatusCodes {
        NONE,
        SUCCESS,
        UNKNOWN_HOST,
        UNKNOWN_FAILURE,
        URL_THROTTLING_ERROR,
        SESSION_TOKEN_EXPIRED,
        REFRESH_TOKEN_EXPIRED,
        INVALID_UUID,
        INVALID_DATA
    }

    /**
     * Same as passing a null reply: success false, UNKNOWN_FAILURE and empty data.
     */
    public AppticsResponse() {
        this(null);
    }

    public JSONObject getData() {
        return data;
    }

    public StatusCodes getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setStatusCode(StatusCodes statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public AppticsResponse(String response) {
        this.rawResponse = response;
        statusCode = StatusCodes.NONE;
        // Set before parsing so that data is never null, even when the reply is null, malformed or
        // a failure.
        data = new JSONObject();
        try {
            if (rawResponse != null) {
                JSONObject res = new JSONObject(rawResponse);
                // optString gives an empty string when "result" is missing. That matches neither
                // branch and falls to UNKNOWN_FAILURE.
                String result = res.optString("result");
                if (Intrinsics.areEqual(result, "success")) {
                    success = true;
                    statusCode = StatusCodes.SUCCESS;
                    // A missing "data" key, or one that is not a JSON object, still leaves an
                    // empty object.
                    JSONObject responseData = res.optJSONObject("data");
                    if (responseData == null) {
                        responseData = new JSONObject();
                    }
                    data = responseData;
                } else if (Intrinsics.areEqual(result, "failure")) {
                    success = false;
                    // Error codes not listed below stay UNKNOWN_FAILURE
                    statusCode = StatusCodes.UNKNOWN_FAILURE;
                    String errorCode = res.optString("error_code");
                    if(errorCode != null) {
                        // Example: {"result":"failure","error_code":"INVALID_TOKEN"} gives
                        // REFRESH_TOKEN_EXPIRED, while "error_code":"OTHER" keeps UNKNOWN_FAILURE.
                        switch(errorCode) {
                            case "INVALID_TOKEN":
                                statusCode = StatusCodes.REFRESH_TOKEN_EXPIRED;
                                break;
                            case "SESSION_TOKEN_EXPIRED":
                                statusCode = StatusCodes.SESSION_TOKEN_EXPIRED;
                                break;
                            case "URL_ROLLING_THROTTLES_LIMIT_EXCEEDED":
                                statusCode = StatusCodes.URL_THROTTLING_ERROR;
                                break;
                            case "INVALID_UUID":
                                statusCode = StatusCodes.INVALID_UUID;
                                break;
                            case "INVALID_DATA":
                                statusCode = StatusCodes.INVALID_DATA;
                                break;
                        }
                    }
                } else {
                    success = false;
                    statusCode = StatusCodes.UNKNOWN_FAILURE;
                }
            } else {
                success = false;
                statusCode = StatusCodes.UNKNOWN_FAILURE;
            }
        } catch (Exception e) {
            // Text that is not a JSON object makes the JSONObject constructor throw. It lands here
            // as UNKNOWN_FAILURE, with the empty data set before the try.
            success = false;
            statusCode = StatusCodes.UNKNOWN_FAILURE;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppticsResponse successResponse() {
            // The null reply first sets UNKNOWN_FAILURE; the setters then replace the flag and
            // code, and data stays an empty object.
            AppticsResponse successResponse = new AppticsResponse(null);
            successResponse.setSuccess(true);
            successResponse.setStatusCode(StatusCodes.SUCCESS);
            return successResponse;
        }

        public final AppticsResponse failureResponse() {
            AppticsResponse failedResponse = new AppticsResponse(null);
            failedResponse.setSuccess(false);
            failedResponse.setStatusCode(StatusCodes.UNKNOWN_FAILURE);
            return failedResponse;
        }

        public final AppticsResponse unknownHostResponse() {
            AppticsResponse unknownHostResponse = new AppticsResponse(null);
            unknownHostResponse.setSuccess(false);
            unknownHostResponse.setStatusCode(StatusCodes.UNKNOWN_HOST);
            return unknownHostResponse;
        }
    }
}
