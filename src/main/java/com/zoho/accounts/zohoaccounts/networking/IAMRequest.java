/*
 * Base Volley request for this SDK. It builds the URL (adding params to the query for GET), sets a
 * single-attempt retry policy with a 60-second timeout, merges caller headers and params with
 * Volley's, and wraps each raw response as an IAMResponse. On delivery it logs the body and
 * headers, then passes the response to the subclass's handleResponse.
 */
package com.zoho.accounts.zohoaccounts.networking;

import android.net.Uri;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl;
import com.zoho.accounts.zohoaccounts.Log;

import java.util.HashMap;
import java.util.Map;

abstract class IAMRequest extends Request<IAMResponse> {

    private final Map headers;
    private final Map params;
    private byte[] body;

    IAMRequest(int method, String url, Map params, Map headers, byte[] body, Response.ErrorListener errorListener) {
        // buildUrl is static because it runs inside the super call, before any field of this
        // object is set.
        super(method, buildUrl(method, url, params), errorListener);
        this.headers = headers;
        this.params = params;
        this.body = body;
        configureRetryPolicy();
    }


    /**
     * Params go into the query string only for GET with a non-empty map; for any other method the
     * URL is used as given.
     */
    private static String buildUrl(int method, String url, Map params) {
        Uri uri = Uri.parse(url);
        if (method == Request.Method.GET && params != null && ! params.isEmpty()) {
            uri = IAMOAuth2SDKImpl.Companion.addQueryParams(uri, params);
        }
        Log.debug(methodName(method) + " - " + uri.toString());
        return uri.toString();
    }

    private static String methodName(int method) {
        switch (method) {
            case Method.GET: return "GET";
            case Method.POST: return "POST";
            case Method.PUT: return "PUT";
            case Method.DELETE: return "DELETE";
            // Unknown method codes are logged as "????" followed by the number, for example "????
            // 7".
            default: return "???? " + method;
        }
    }

    /**
     * A 60000 ms timeout with zero retries means each request is attempted once, and server errors
     * are not retried either.
     */
    private void configureRetryPolicy() {
        setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setShouldRetryServerErrors(false);
    }

    abstract void handleResponse(IAMResponse response);

    @Override
    protected void deliverResponse(IAMResponse response) {
        // parseNetworkResponse here always builds a response, so this null branch only converts an
        // unexpected null into an invalid_json_response error for the error listener.
        if (response != null) {
            Log.debug("RESPONSE " + response.getBodyText());
            Log.debug("RESPONSE HEADER:\n" + response.getHeaders());
            handleResponse(response);
        } else {
            deliverError(new VolleyError(IAMErrorCodes.invalid_json_response.name()));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A preset body is sent Base64-encoded with NO_WRAP, so it has no line breaks. Without
        // one, Volley's default body from getParams is used.
        if (this.body != null) {
            byte[] encoded = Base64.encode(this.body, Base64.NO_WRAP);
            Log.debug(new String(encoded));
            return encoded;
        }
        return super.getBody();
    }


    @Override
    public Map getHeaders() throws AuthFailureError {
        // Caller headers are copied over Volley's defaults, so on a duplicate key the caller's
        // value wins.
        Map allHeaders = new HashMap<>(super.getHeaders());
        if (headers != null && ! headers.isEmpty()) {
            allHeaders.putAll(headers);
            Log.debug("REQUEST HEADERS:\n" + allHeaders);
        }
        return allHeaders;
    }

    @Override
    protected Map getParams() throws AuthFailureError {
        Map params = new HashMap<>(super.getHeaders());
        // Caller params are added last, so they replace any entry with the same key.
        if (this.params != null && ! this.params.isEmpty()) {
            Log.debug("PARAMS:\n" + this.params);
            params.putAll(this.params);
        }
        return params;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Every network response that reaches parsing becomes a success wrapping its raw bytes and
        // headers; getCacheEntry supplies the request's current cache entry.
        return Response.success(new IAMResponse(response.data, response.headers), getCacheEntry());
    }

}
