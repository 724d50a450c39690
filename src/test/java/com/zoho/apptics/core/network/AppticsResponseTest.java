/*
 * Builds AppticsResponse from raw reply strings and checks how it reads them. A result of success
 * gives SUCCESS with the data object available, the error_code INVALID_TOKEN maps to
 * REFRESH_TOKEN_EXPIRED, and text that is not JSON gives UNKNOWN_FAILURE without throwing.
 */
package com.zoho.apptics.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppticsResponseTest {

    @Test
    public void successReplyCarriesItsData() {
        AppticsResponse response = new AppticsResponse("{\"result\":\"success\",\"data\":{\"deviceid\":\"d1\"}}");
        assertTrue(response.isSuccess());
        assertEquals(AppticsResponse.StatusCodes.SUCCESS, response.getStatusCode());
        assertEquals("d1", response.getData().optString("deviceid"));
    }

    @Test
    public void failureCodesMapToStatuses() {
        AppticsResponse expired = new AppticsResponse("{\"result\":\"failure\",\"error_code\":\"INVALID_TOKEN\"}");
        assertFalse(expired.isSuccess());
        assertEquals(AppticsResponse.StatusCodes.REFRESH_TOKEN_EXPIRED, expired.getStatusCode());
        assertEquals(AppticsResponse.StatusCodes.UNKNOWN_FAILURE, new AppticsResponse("not json").getStatusCode());
    }
}
