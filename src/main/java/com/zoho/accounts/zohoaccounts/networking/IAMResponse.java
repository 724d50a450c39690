/*
 * Holds a response's raw bytes and headers; getBodyText decodes the bytes with the platform
 * default charset each time it is called.
 */
package com.zoho.accounts.zohoaccounts.networking;

import java.util.Map;

public final class IAMResponse {

    private final byte[] data;
    private final Map headers;

    IAMResponse(byte[] data, Map headers) {
        this.data = data;
        this.headers = headers;
    }

    public Map getHeaders() {
        return headers;
    }

    public String getBodyText() {
        return new String(data);
    }
}
