/*
 * Builds the request description for each server endpoint this code calls, without sending
 * anything. Each public method rejects null required arguments, starts an AppticsRequest.Builder
 * with a relative path, fills one header map and one query map, and may add a string body or a
 * file part. It then calls build(), which turns the path into a full URL. The static $default
 * methods pick default values by bitmask and then delegate to the matching instance method. The
 * class has no fields, so the one shared instance carries no state between calls.
 */
package com.zoho.apptics.core.network;

import kotlin.jvm.internal.Intrinsics;

import java.net.URLEncoder;
import java.util.HashMap;

public final class AppticsHttpService {
    /**
     * Shared instance; the private constructor keeps it the only one, and the class has no fields,
     * so callers can share it.
     */
    public static final AppticsHttpService instance = new AppticsHttpService();

    private AppticsHttpService() {
    }

    /**
     * Bit n of mask stands for the n-th argument after service, counting from 0, and a set bit
     * replaces that argument with its default. Bit 3 (8) nulls guestMAM, bit 4 (16) sets encoding
     * to "application/gzip", and bits 5 to 8 (32 to 256) null the four optional identifiers. For
     * example, mask 48 sends "application/gzip" and no deviceid, whatever was passed for them;
     * marker is not read.
     */
    public static AppticsRequest addFeedback$default(AppticsHttpService service, String authToken, String mapid, String apid, String guestMAM, String encoding, String deviceId, String anonDeviceId, String customerGroupId, String userId, String feedInfo, int mask, Object marker) {
        return service.addFeedback(authToken, mapid, apid, (mask & 8) != 0 ? null : guestMAM, (mask & 16) != 0 ? "application/gzip" : encoding, (mask & 32) != 0 ? null : deviceId, (mask & 64) != 0 ? null : anonDeviceId, (mask & 128) != 0 ? null : customerGroupId, (mask & 256) != 0 ? null : userId, feedInfo);
    }

    /**
     * Only bit 5 (32), the position of userId, has a default: when it is set, userId is dropped,
     * so no userid query value is sent. Every other argument passes through as given, and marker
     * is unused.
     */
    public static AppticsRequest registerStatus$default(AppticsHttpService service, String authToken, String mapid, String apid, String mam, String deviceId, String userId, String requestBody, int mask, Object marker) {
        return service.registerStatus(authToken, mapid, apid, mam, deviceId, (mask & 32) != 0 ? null : userId, requestBody);
    }

    /**
     * Uses the same mask rule as registerStatus$default: bit 5 (32) clears userId and nothing else
     * has a default.
     */
    public static AppticsRequest registerWithOrg$default(AppticsHttpService service, String authToken, String mapid, String apid, String mam, String deviceId, String userId, String requestBody, int mask, Object marker) {
        return service.registerWithOrg(authToken, mapid, apid, mam, deviceId, (mask & 32) != 0 ? null : userId, requestBody);
    }

    /**
     * Positions sit one lower than in addFeedback$default because there is no guestMAM. Bit 3 (8)
     * gives encoding "application/gzip", and bits 4 to 7 (16 to 128) null deviceId, anonDeviceId,
     * customerGroupId and userId.
     */
    public static AppticsRequest addLog$default(AppticsHttpService service, String authToken, String mapid, String apid, String encoding, String deviceId, String anonDeviceId, String customerGroupId, String userId, String requestBody, int mask, Object marker) {
        return service.addLog(authToken, mapid, apid, (mask & 8) != 0 ? "application/gzip" : encoding, (mask & 16) != 0 ? null : deviceId, (mask & 32) != 0 ? null : anonDeviceId, (mask & 64) != 0 ? null : customerGroupId, (mask & 128) != 0 ? null : userId, requestBody);
    }

    /**
     * Uses the same bit layout as addLog$default; for example, mask 8|128 = 136 sends gzip
     * encoding and omits userid.
     */
    public static AppticsRequest addEngagement$default(AppticsHttpService service, String authToken, String mapid, String apid, String encoding, String deviceId, String anonDeviceId, String customerGroupId, String userId, String requestBody, int mask, Object marker) {
        return service.addEngagement(authToken, mapid, apid, (mask & 8) != 0 ? "application/gzip" : encoding, (mask & 16) != 0 ? null : deviceId, (mask & 32) != 0 ? null : anonDeviceId, (mask & 64) != 0 ? null : customerGroupId, (mask & 128) != 0 ? null : userId, requestBody);
    }

    /**
     * exceptionType takes bit 0, so positions sit one higher. Bit 4 (16) defaults encoding, bit 5
     * (identifier) has no default, and bits 6 to 9 (64 to 512) null the optional identifiers.
     */
    public static AppticsRequest addException$default(AppticsHttpService service, String exceptionType, String authToken, String mapid, String apid, String encoding, String identifier, String deviceId, String anonDeviceId, String customerGroupId, String userId, String requestBody, int mask, Object marker) {
        return service.addException(exceptionType, authToken, mapid, apid, (mask & 16) != 0 ? "application/gzip" : encoding, identifier, (mask & 64) != 0 ? null : deviceId, (mask & 128) != 0 ? null : anonDeviceId, (mask & 256) != 0 ? null : customerGroupId, (mask & 512) != 0 ? null : userId, requestBody);
    }

    /**
     * Uses the same bit layout as addLog$default but delegates to the v1_1 engagement method.
     */
    public static AppticsRequest addEngagementV1_1$default(AppticsHttpService service, String authToken, String mapid, String apid, String encoding, String deviceId, String anonDeviceId, String customerGroupId, String userId, String requestBody, int mask, Object marker) {
        return service.addEngagementV1_1(authToken, mapid, apid, (mask & 8) != 0 ? "application/gzip" : encoding, (mask & 16) != 0 ? null : deviceId, (mask & 32) != 0 ? null : anonDeviceId, (mask & 64) != 0 ? null : customerGroupId, (mask & 128) != 0 ? null : userId, requestBody);
    }

    /**
     * A null authToken, mapid, apid, encoding or feedInfo throws before any builder is made.
     * guestMAM and the four identifiers are optional and are left out of their maps when null.
     * Auth and app identifiers go in headers, while feedInfo and the identifiers go in the query
     * string; no body is set.
     */
    public final AppticsRequest addFeedback(String authToken, String mapid, String apid, String guestMAM, String encoding, String deviceId, String anonDeviceId, String customerGroupId, String userId, String feedInfo) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        Intrinsics.checkNotNullParameter(feedInfo, "feedInfo");
        // Mask 30 (2|4|8|16) leaves headers, query params, body and multipart null, so only the
        // path is set here and the setters below fill the rest. The path is relative because
        // build() prefixes the base URL.
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1/addfeedback", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        // The guestmam header is sent only when a guest value is given.
        if (guestMAM != null) {
            hashMap.put("guestmam", guestMAM);
        }
        hashMap.put("Content-Encoding", encoding);
        // setHeaders replaces the builder's map instead of merging it, so every header must be in
        // this one map.
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("feedinfo", URLEncoder.encode(feedInfo));
        if (deviceId != null) {
            hashMap2.put("deviceid", deviceId);
        }
        if (anonDeviceId != null) {
            hashMap2.put("anondeviceid", anonDeviceId);
        }
        if (customerGroupId != null) {
            hashMap2.put("customergroupid", customerGroupId);
        }
        if (userId != null) {
            hashMap2.put("userid", userId);
        }
        // build() writes this map as "?k=v&..." in HashMap iteration order, so the order of the
        // parameters is not fixed.
        builder.setQueryParams(hashMap2);
        return builder.build();
    }

    /**
     * Sends a file part linked to a feedback item through the feedid query value. feedId becomes
     * its decimal text, so 42 gives feedid=42. There is no Content-Encoding header and no string
     * body, only the multipart.
     */
    public final AppticsRequest addFeedAttachment(String authToken, String mapid, String apid, long feedId, AppticsRequest.AppticsMultiPartFormData attachment) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1/addfeedattachment", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("feedid", String.valueOf(feedId));
        builder.setQueryParams(hashMap2);
        builder.setMultipart(attachment);
        return builder.build();
    }

    /**
     * Unlike the other endpoints, it sends no Authorization header: only mapid and apid go in
     * headers and requestBody carries the rest. With no query map set, build() adds no "?" to the
     * URL.
     */
    public final AppticsRequest requestBearerToken(String mapid, String apid, String requestBody) {
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1/app/bearertoken", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        builder.setHeaders(hashMap);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * deviceId is required here, unlike the optional identifiers of the upload methods, and it is
     * the only query value; the body is sent with it.
     */
    public final AppticsRequest getUpdates(String authToken, String mapid, String apid, String deviceId, String requestBody) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v2/getupdates", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("deviceid", deviceId);
        builder.setQueryParams(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * The query map is set before the headers, unlike most methods, which makes no difference
     * because each setter only stores its map. isAnonRequired is sent as the text "true" or
     * "false", deviceId is optional, and uuid travels as a header next to the auth values.
     */
    public final AppticsRequest addDevice(String authToken, String mapid, String apid, String uuid, boolean isAnonRequired, String deviceStatus, String deviceId, String requestBody) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(deviceStatus, "deviceStatus");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1_1/device/add", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("isanonrequired", String.valueOf(isAnonRequired));
        hashMap.put("devicestatus", deviceStatus);
        if (deviceId != null) {
            hashMap.put("deviceid", deviceId);
        }
        builder.setQueryParams(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("Authorization", authToken);
        hashMap2.put("mapid", mapid);
        hashMap2.put("apid", apid);
        hashMap2.put("uuid", uuid);
        builder.setHeaders(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * Sends headers plus two required query values, deviceid and devicestatus. No body is set, so
     * the built request's body stays null.
     */
    public final AppticsRequest updateDeviceConsent(String authToken, String mapid, String apid, String deviceId, String deviceStatus) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(deviceStatus, "deviceStatus");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1_1/device/updateconsent", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("deviceid", deviceId);
        hashMap2.put("devicestatus", deviceStatus);
        builder.setQueryParams(hashMap2);
        return builder.build();
    }

    /**
     * Identifies the device only by anonDeviceId, its single query value, and sends requestBody as
     * the body.
     */
    public final AppticsRequest updateAnonDevice(String authToken, String mapid, String apid, String anonDeviceId, String requestBody) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(anonDeviceId, "anonDeviceId");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1/anondevice/update", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("anondeviceid", anonDeviceId);
        builder.setQueryParams(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * deviceId is required and userId is optional in the query. mam is required and is sent as a
     * header next to the auth values.
     */
    public final AppticsRequest registerStatus(String authToken, String mapid, String apid, String mam, String deviceId, String userId, String requestBody) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(mam, "mam");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1/user/registerstatus", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("deviceid", deviceId);
        if (userId != null) {
            hashMap.put("userid", userId);
        }
        builder.setQueryParams(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("Authorization", authToken);
        hashMap2.put("mapid", mapid);
        hashMap2.put("apid", apid);
        hashMap2.put("mam", mam);
        builder.setHeaders(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * Builds the same headers, query and body as registerStatus; only the path differs.
     */
    public final AppticsRequest registerWithOrg(String authToken, String mapid, String apid, String mam, String deviceId, String userId, String requestBody) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(mam, "mam");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1/user/registerwithorg", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("deviceid", deviceId);
        if (userId != null) {
            hashMap.put("userid", userId);
        }
        builder.setQueryParams(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("Authorization", authToken);
        hashMap2.put("mapid", mapid);
        hashMap2.put("apid", apid);
        hashMap2.put("mam", mam);
        builder.setHeaders(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * encoding goes in the Content-Encoding header, so it must describe how requestBody was
     * prepared. Each of the four identifiers is added only when it is non-null. If all four are
     * null, the query map is empty but not null, so build() still appends a lone "?".
     */
    public final AppticsRequest addEngagementV1_1(String authToken, String mapid, String apid, String encoding, String deviceId, String anonDeviceId, String customerGroupId, String userId, String requestBody) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1_1/engagement/add", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        hashMap.put("Content-Encoding", encoding);
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        if (deviceId != null) {
            hashMap2.put("deviceid", deviceId);
        }
        if (anonDeviceId != null) {
            hashMap2.put("anondeviceid", anonDeviceId);
        }
        if (customerGroupId != null) {
            hashMap2.put("customergroupid", customerGroupId);
        }
        if (userId != null) {
            hashMap2.put("userid", userId);
        }
        builder.setQueryParams(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * Builds the same request as addEngagementV1_1 except for the v2 path.
     */
    public final AppticsRequest addEngagement(String authToken, String mapid, String apid, String encoding, String deviceId, String anonDeviceId, String customerGroupId, String userId, String requestBody) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v2/engagement/add", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        hashMap.put("Content-Encoding", encoding);
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        if (deviceId != null) {
            hashMap2.put("deviceid", deviceId);
        }
        if (anonDeviceId != null) {
            hashMap2.put("anondeviceid", anonDeviceId);
        }
        if (customerGroupId != null) {
            hashMap2.put("customergroupid", customerGroupId);
        }
        if (userId != null) {
            hashMap2.put("userid", userId);
        }
        builder.setQueryParams(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * Uses the same headers, optional query identifiers and body as the engagement methods, on the
     * log path.
     */
    public final AppticsRequest addLog(String authToken, String mapid, String apid, String encoding, String deviceId, String anonDeviceId, String customerGroupId, String userId, String requestBody) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/sdk/api/apptics/v1_1/log/add", null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        hashMap.put("Content-Encoding", encoding);
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        if (deviceId != null) {
            hashMap2.put("deviceid", deviceId);
        }
        if (anonDeviceId != null) {
            hashMap2.put("anondeviceid", anonDeviceId);
        }
        if (customerGroupId != null) {
            hashMap2.put("customergroupid", customerGroupId);
        }
        if (userId != null) {
            hashMap2.put("userid", userId);
        }
        builder.setQueryParams(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }

    /**
     * identifier is the one required query value; the other identifiers follow the same null rule
     * as the other upload methods.
     */
    public final AppticsRequest addException(String exceptionType, String authToken, String mapid, String apid, String encoding, String identifier, String deviceId, String anonDeviceId, String customerGroupId, String userId, String requestBody) {
        Intrinsics.checkNotNullParameter(exceptionType, "exceptionType");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(mapid, "mapid");
        Intrinsics.checkNotNullParameter(apid, "apid");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        // exceptionType is joined to the path as it is, without encoding, and becomes the last
        // path segment; for example, "crash" gives /hsdk/apptics/v1/exception/crash. The path
        // prefix here differs from the other endpoints.
        AppticsRequest.Builder builder = new AppticsRequest.Builder("/hsdk/apptics/v1/exception/" + exceptionType, null, null, null, null, 30, null);
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", authToken);
        hashMap.put("mapid", mapid);
        hashMap.put("apid", apid);
        hashMap.put("Content-Encoding", encoding);
        builder.setHeaders(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("identifier", identifier);
        if (deviceId != null) {
            hashMap2.put("deviceid", deviceId);
        }
        if (anonDeviceId != null) {
            hashMap2.put("anondeviceid", anonDeviceId);
        }
        if (customerGroupId != null) {
            hashMap2.put("customergroupid", customerGroupId);
        }
        if (userId != null) {
            hashMap2.put("userid", userId);
        }
        builder.setQueryParams(hashMap2);
        builder.setBody(requestBody);
        return builder.build();
    }
}
