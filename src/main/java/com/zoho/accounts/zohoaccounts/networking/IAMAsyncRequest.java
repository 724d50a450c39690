/*
 * A request that hands each delivered response to a SuccessListener; errors go to the Volley error
 * listener passed to the base class.
 */
package com.zoho.accounts.zohoaccounts.networking;

import com.android.volley.Response;

import java.util.Map;

public class IAMAsyncRequest extends IAMRequest {

    private SuccessListener successListener;

    IAMAsyncRequest(int method, String url, Map params, Map headers, byte[] body, Response.ErrorListener errorListener, SuccessListener successListener) {
        super(method, url, params, headers, body, errorListener);
        this.successListener = successListener;
    }

    /**
     * Convenience constructor with no preset body, so getBody falls back to Volley's default body
     * built from getParams.
     */
    IAMAsyncRequest(int method, String url, Map params, Map headers, Response.ErrorListener errorListener, SuccessListener successListener) {
        this(method, url, params, headers, null, errorListener, successListener);
    }

    @Override
    void handleResponse(IAMResponse response) {
        // If the listener is null, the response is dropped silently.
        if (successListener != null) successListener.onSuccess(response);
    }

}
