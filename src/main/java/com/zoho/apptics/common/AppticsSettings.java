/*
 * Singleton facade over the SDK's tracking switches. The tracking state is read from and written
 * to the core graph's device tracking store as an integer code. The tracking mode goes only to
 * AppticsModule's static field.
 */
package com.zoho.apptics.common;

import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.di.AppticsCoreGraph;

import kotlin.jvm.internal.Intrinsics;

public final class AppticsSettings {
    public static final AppticsSettings instance = new AppticsSettings();

    public final AppticsTrackingState getTrackingState(){
        int trackingCode = AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().getTrackingState();
        // Linear search in declaration order. A stored -1 therefore yields NO_TRACKING rather than
        // UNKNOWN, and any code with no match, such as -2, falls through to UNKNOWN.
        for(AppticsTrackingState state : AppticsTrackingState.values()){
            if(state.getCode() == trackingCode){
                return state;
            }
        }
        return AppticsTrackingState.UNKNOWN;
    }

    public final void setTrackingMode(int mode){
        AppticsModule.companion.setTrackingMode(mode);
    }

    public final void setTrackingState(AppticsTrackingState trackingState){
        Intrinsics.checkNotNullParameter(trackingState, "trackingState");

        AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().setTrackingState(trackingState.getCode());
    }

    private AppticsSettings() {
    }
}
