package com.zoho.apptics.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZAEventsTest {

    /** What the server receives for a tracked event: the constant's name in its enum's group. */
    @Test
    public void eventCarriesItsNameAndGroup() {
        EventProtocol event = ZAEvents.Migration_Events.scope_update_failed;
        assertEquals("scope_update_failed", event.getName());
        assertEquals("Migration_Events", event.getGroup());
    }
}
