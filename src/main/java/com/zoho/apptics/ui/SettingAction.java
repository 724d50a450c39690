package com.zoho.apptics.ui;

import com.zoho.apptics.common.AppticsTrackingState;

/**
 * What the SDK's settings screen reads and changes: the tracking consent, the crash tracker and
 * the remote logger. SettingActionImpl answers from the running SDK.
 */
public interface SettingAction {
    int getUserIdLevel();

    boolean isLoggerEnabled();

    void setTrackingState(AppticsTrackingState trackingState);

    AppticsTrackingState getTrackingState();

    boolean isRemoteLoggerEnabled();

    void setRemoteLoggerEnabled(boolean enable);

    boolean isCrashTrackerEnabled();
}
