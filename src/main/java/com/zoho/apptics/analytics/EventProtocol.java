package com.zoho.apptics.analytics;

/**
 * An event the app tracks: its name and the group it belongs to.
 */
public interface EventProtocol {
    String getName();

    String getGroup();
}
