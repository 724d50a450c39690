package api.response;

import app.contacts.AppException;
import app.res.ResourceIdsD;
import app.util2.AuthHelper;
import app.util2.LogUtils;
import app.util2.RefreshFlagsKt;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for parsing API responses and handling API errors.
 */
public abstract class ApiResponseParser {

    /**
     * Tries to parse an application-level API error from a raw JSON string.
     */
    public static AppException parseApiError(String response) {
        // Malformed input returns null rather than throwing. The error_code form is checked first,
        // so an object with both keys is read as that form.
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            return null;
        }

        if (json.has("error_code")) {
            return parseErrorObject(json);
        }
        if (json.has("response")) {
            return parseArrayError(json);
        }
        return null;
    }

    /**
     * Parses an application-level error when the response is in the
     * {@code response} array form. Returns {@code null} if no error is present.
     */
    public static AppException parseArrayError(JSONObject json) {
        // In the array form the error sits at index 1 of "response", so fewer than two entries
        // means no error. A missing array counts as length 0.
        JSONArray responseArray = json.optJSONArray("response");
        int length = responseArray != null ? responseArray.length() : 0;
        if (length < 2) {
            return null;
        }

        // A non-object at index 1 leaves code and message null, and the status code then becomes
        // -1.
        JSONObject apiResponse = responseArray != null ? responseArray.optJSONObject(1) : null;
        String code = apiResponse != null ? apiResponse.optString("code") : null;
        String message = apiResponse != null ? apiResponse.optString("message") : null;

        // Both error forms build the same error type, 6, so callers cannot tell them apart by
        // type.
        AppException error = new AppException(6);
        error.setStatusCode(apiResponse != null ? apiResponse.optInt("code", -1) : -1);
        error.setDetails(message);
        return error;
    }

    /**
     * Parses an application-level error when the response is in the
     * {@code error_code} / {@code message} form.
     */
    public static AppException parseErrorObject(JSONObject json) {
        // optInt gives 0 when error_code is missing or not numeric, and optString gives an empty
        // message.
        try {
            int errorCode = json.optInt("error_code");
            String message = json.optString("message");

            AppException error = new AppException(6);
            error.setStatusCode(errorCode);
            error.setDetails(message);
            return error;
        } catch (Exception e) {
            // On failure the whole JSON is logged and null is returned.
            LogUtils.logWarning("API Error", json.toString());
        }
        return null;
    }

    /**
     * Returns {@code true} if the array-based response carries the code 1120,
     * in which case {@link AuthHelper#forceRefresh()} is triggered.
     */
    public static boolean isSessionExpired(JSONObject json) {
        // Uses the same index-1 layout as parseArrayError. Only code 1120 counts, and forceRefresh
        // runs before true is returned.
        JSONArray responseArray = json.optJSONArray("response");
        int length = responseArray != null ? responseArray.length() : 0;
        if (length < 2) {
            return false;
        }

        JSONObject apiResponse = responseArray != null ? responseArray.optJSONObject(1) : null;
        String code = apiResponse != null ? apiResponse.optString("code") : null;
        String message = apiResponse != null ? apiResponse.optString("message") : null;

        Integer codeInt = apiResponse != null ? apiResponse.optInt("code", -1) : null;
        if (codeInt != null && codeInt == 1120) {
            AuthHelper.forceRefresh();
            return true;
        }
        return false;
    }

    /**
     * Handles HTTP-style API errors returned as {@code http_status_code}/{@code error_code}/message.
     * Returns {@code true} if the error has been handled here.
     */
    public static boolean handleHttpError(JSONObject json) {
        // A missing http_status_code reads as 0 and falls to default. True means one of the cases
        // below consumed the error.
        try {
            int httpStatusCode = json.optInt("http_status_code");
            String errorCode = json.optString("error_code");
            String message = json.optString("message");

            switch (httpStatusCode) {
                // 400 and 1120 both force a refresh and are reported as handled.
                case 400:
                case 1120:
                    AuthHelper.forceRefresh();
                    return true;

                // The 401 messages are matched by case-sensitive substring, so server wording must
                // match exactly. Toasts are posted to the main thread because Android requires UI
                // work there.
                case 401:
                    if (StringsKt.contains(message, "You are not a part of this organization.", /* igonoreCase */ false)) {
                        UiExtensionsKt.postOnMainThread(() -> {
                            ToastUtilsKt.showToastRes(ResourceIdsD.not_part_of_organization);
                            RefreshFlagsKt.pulseRefreshFlag();
                            return Unit.INSTANCE;
                        });
                        return true;
                    }

                    if (StringsKt.contains(message,
                            "Your account in this organization has been deactivated",
                            /* igonoreCase */ false)) {
                        UiExtensionsKt.postOnMainThread(() -> {
                            ToastUtilsKt.showToastRes(ResourceIdsD.account_deactivated);
                            RefreshFlagsKt.pulseRefreshFlag();
                            return Unit.INSTANCE;
                        });
                        return true;
                    }

                    // An expired plan only pulses the sync flag and shows no toast.
                    if (StringsKt.contains(message,
                            "Your current plan has expired",
                            /* igonoreCase */ false)) {
                        UiExtensionsKt.postOnMainThread(() -> {
                            RefreshFlagsKt.pulseSyncFlag();
                            return Unit.INSTANCE;
                        });
                        return true;
                    }

                    // Fallback for other 401 errors
                    AuthHelper.forceRefresh();
                    // Other 401s force a refresh but still return false, so the caller keeps its
                    // own error path.
                    return false;

                // A 404 is handled only for the missing-organization text. Any other 404 falls
                // through to false.
                case 404:
                    if (StringsKt.contains(message, "This organization does not exist.", /* igonoreCase */ false)) {
                        UiExtensionsKt.postOnMainThread(() -> {
                            ToastUtilsKt.showToastRes(ResourceIdsD.organization_not_found);
                            RefreshFlagsKt.pulseRefreshFlag();
                            return Unit.INSTANCE;
                        });
                        return true;
                    }
                    // falls through

                default:
                    return false;
            }
        } catch (Exception e) {
            LogUtils.logWarning("API Error", json.toString());
            return false;
        }
    }

    /**
     * Extracts field names whose validation errors are related to phone numbers
     * from a response like:
     * { "result": { "errors": { "field_name": "..." } } }
     */
    public static List<String> getResultPhoneErrors(String response) {
        // Collects keys of result.errors whose message contains "phone number" (case-sensitive).
        // The result is never null. Example: {"mobile":"Invalid phone number","name":"Required"}
        // gives ["mobile"].
        List<String> mobileNumberFields = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("result")) {
                JSONObject result = jsonObject.optJSONObject("result");
                JSONObject errors = result != null ? result.optJSONObject("errors") : null;
                if (errors != null) {
                    Iterator<String> keys = errors.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = errors.optString(key);

                        if (StringsKt.contains(value, "phone number", /* igonoreCase */ false)) {
                            mobileNumberFields.add(key);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Malformed JSON - just return what we have
        }
        return mobileNumberFields;
    }

    /**
     * Extracts field names whose validation errors are related to phone numbers
     * from an error_code "422" response like:
     * { "error_code": "422", "errors": { "field_name": "..." } }
     */
    public static List<String> getPhoneErrors422(String response) {
        // Unparseable input gives an empty mutable list. A mismatch or a later failure gives
        // emptyList(), which may be immutable, so callers should not add to the result.
        List<String> mobileNumberFields = new ArrayList<>();
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            return mobileNumberFields;
        }
        try {
            // A numeric 422 also matches, because optString turns it into "422".
            if (!Intrinsics.areEqual(json.optString("error_code"), "422")) {
                return CollectionsKt.emptyList();
            }

            JSONObject errors = json.optJSONObject("errors");
            if (errors != null) {
                Iterator<String> keys = errors.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = errors.optString(key);

                    if (StringsKt.contains(value, "phone number", /* igonoreCase */ false)) {
                        mobileNumberFields.add(key);
                    }
                }
            }
            return mobileNumberFields;
        } catch (Exception ignored) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Inspects a raw response string and triggers any session / HTTP error handling.
     * Returns {@code true} if the error has been handled, {@code false} otherwise.
     */
    public static boolean handleResponseString(String response) {
        // Unparseable input returns false. Presence of error_code sends the object to
        // handleHttpError, which switches on http_status_code, and the array form is then never
        // consulted.
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            return false;
        }

        if (json.has("error_code")) {
            // HTTP-style error
            return handleHttpError(json);
        } else if (json.has("response")) {
            // Array-style response
            return isSessionExpired(json);
        }

        return false;
    }

    /**
     * Maps old-style column descriptors (e.g., "CHAR") into new field type strings.
     * Replaces the "customfield_" prefix with "linkedfield_" when the field is linked.
     */
    public static String mapColumnToFieldType(String oldColumnName,
                                              boolean isLinked) {
        // Only the first matching token in the chain is replaced, but every occurrence of it.
        // Matching is case-sensitive, so "char" is left as is. EMAIL and LINK both map to
        // shorttext. Example: "customfield_MPKL3", linked, gives "linkedfield_mulitdropdown3".
        String replacementType;

        // "SCHAR" and "MPKL" are checked before "CHAR" and "PKL", which they contain
        if (StringsKt.contains(oldColumnName, "SCHAR", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "SCHAR", "encrypt", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "CHAR", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "CHAR", "shorttext", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "MPKL", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "MPKL", "mulitdropdown", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "PKL", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "PKL", "dropdown", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "LONG", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "LONG", "integer", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "USER", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "USER", "userdropdown", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "TEXT", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "TEXT", "longtext", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "DATE", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "DATE", "date", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "DOUBLE", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "DOUBLE", "decimal", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "EMAIL", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "EMAIL", "shorttext", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "LINK", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "LINK", "shorttext", /* igonoreCase */ false);
        } else if (StringsKt.contains(oldColumnName, "FILE", /* igonoreCase */ false)) {
            replacementType = StringsKt.replace(oldColumnName, "FILE", "file", /* igonoreCase */ false);
        } else {
            replacementType = oldColumnName;
        }

        // The prefix swap runs after the type mapping and applies anywhere in the string. When not
        // linked it changes nothing.
        String fieldKey = isLinked ? "linkedfield_" : "customfield_";
        return StringsKt.replace(replacementType, "customfield_", fieldKey, /* igonoreCase */ false);
    }

    /**
     * Unwraps the result of a successful "mproxystatus" response, returning the
     * inner {@code result} JSON as a string, or its {@code serverResponse} array
     * when {@code isArrayResponse} is set.
     *
     * If the response is not in the expected proxy format or parsing fails,
     * the original response string is returned.
     */
    public static String unwrapProxyResult(String response) {
        // Anything other than mproxystatus "success" comes back unchanged. A missing result
        // becomes "{}". Example: result {"isArrayResponse":true,"serverResponse":[1,2]} gives
        // "[1,2]". If serverResponse is not an array, the result object string is returned.
        try {
            JSONObject jsonNew = new JSONObject(response);
            String status = jsonNew.optString("mproxystatus");
            if (!Intrinsics.areEqual(status, "success")) {
                return response;
            }

            JSONObject resultObject = jsonNew.optJSONObject("result");
            if (resultObject == null) {
                resultObject = new JSONObject();
            }

            String resultString = resultObject.toString();

            JSONObject serverObject = resultObject;
            if (serverObject.has("isArrayResponse")
                    && serverObject.optBoolean("isArrayResponse")) {
                JSONArray array = serverObject.optJSONArray("serverResponse");
                if (array != null) {
                    String arrayString = array.toString();
                    if (arrayString != null) {
                        return arrayString;
                    }
                }
            }
            return resultString;
        } catch (JSONException e) {
            return response;
        }
    }
}
