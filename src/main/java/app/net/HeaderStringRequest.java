/*
 * Volley string request that adds a User-Agent and a fixed source header to every call, turns off
 * caching, and uses a 20000 ms timeout with one retry whose timeout does not grow.
 */
package app.net;

import android.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.util2.UserAgentBuilder;

public class HeaderStringRequest extends StringRequest {

    private Map headers = new ArrayMap();

    public HeaderStringRequest(int method, String url, boolean canRequestSilentOauth, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setupDefaults(canRequestSilentOauth);
    }


    private void setupDefaults(boolean canRequestSilentOauth) {
        headers.put("User-Agent", UserAgentBuilder.getUserAgent(canRequestSilentOauth));
        headers.put("X-ZA-SOURCE","example_android_mobile");
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        setShouldCache(false);
    }

    /**
     * Returns this for chaining; a repeated key replaces the earlier value, including the two
     * defaults.
     */
    public HeaderStringRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        Map headers = super.getHeaders();
        // Volley's default headers are an immutable empty map, so a new HashMap is needed before
        // putAll.
        if (headers == null || headers.equals(Collections.EMPTY_MAP))
            headers = new HashMap();
        // Headers added here override any parent header with the same key.
        headers.putAll(this.headers);
        return headers;
    }

    @Override
    protected void deliverResponse(String response) {
        super.deliverResponse(response);
    }
}
