/*
 * Lists the SDK's outcomes, OK and each failure, each with a readable description. getName and
 * getErrorCode both return the constant's name, such as "user_cancelled", never its description.
 * The description, trace, exception and message are mutable fields on enum constants, and each
 * constant is one shared instance. Setting any of them therefore changes it for every holder of
 * that constant, and a later use overwrites the details of an earlier one.
 */
package com.zoho.accounts.zohoaccounts;

/**
 * The outcomes of the accounts SDK. The name is the error string the sign-in service sends; a
 * constant carries the trace, exception and message of its latest use.
 */
public enum IAMErrorCodes {
    OK("Success"),
    NETWORK_ERROR("Network error"),
    SSL_ERROR("Secure connection failed"),
    UNAUTHORISED_USER("User is not authorised"),
    INVALID_OAUTHTOKEN("Invalid OAuth token"),
    app_signature_failed("App signature does not match the sign-in app"),
    device_lock_authentication_failed("Device lock authentication failed"),
    general_error("General error"),
    google_sign_in_failed("Google sign-in failed"),
    iam_network_response_error("Network response error"),
    illegal_State_Exception("Illegal state"),
    inactive_refreshtoken("Inactive refresh token"),
    invalid_authtoken("Invalid auth token"),
    invalid_client_secret("Invalid client secret"),
    invalid_code("Invalid authorization code"),
    invalid_external_url("Invalid external URL"),
    invalid_json_response("Invalid JSON response"),
    invalid_mobile_code("Invalid mobile code"),
    no_device_lock_enrolled("No device lock enrolled"),
    no_pending_notification("No pending notification"),
    no_user("No user signed in"),
    null_pointer_exception("Null pointer"),
    permission_change_not_allowed("Permission change not allowed"),
    photo_update_failure("Photo update failed"),
    photo_update_success("Photo updated"),
    temp_token_not_available("Temporary token not available"),
    unconfirmed_user("Unconfirmed user"),
    user_cancelled("User cancelled"),
    user_cancelled_dc_selection("User cancelled the data centre selection"),
    user_feedback("User feedback");

    /**
     * Starts as the constructor text; setDescription replaces it for the rest of the process.
     */
    private String description;
    /**
     * Trace, exception and message stay null until their setters are called.
     */
    private Throwable trace;
    private Exception exception;
    private String message;

    IAMErrorCodes(String description) {
        this.description = description;
    }

    public String getName() {
        return name();
    }

    /**
     * The same value as getName, for example "invalid_code".
     */
    public String getErrorCode() {
        return name();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Throwable getTrace() {
        return trace;
    }

    public void setTrace(Throwable trace) {
        this.trace = trace;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
