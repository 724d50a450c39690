/*
 * Implements SettingAction by forwarding each call to shared singletons. AppticsModule.companion
 * answers the user id level and whether a module is registered. AppticsSettings.instance stores
 * the tracking state. AppticsCoreGraph.INSTANCE supplies the remote logs manager and the device
 * tracking state.
 */
package com.zoho.apptics.ui;

import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.di.AppticsCoreGraph;

import kotlin.jvm.internal.Intrinsics;

public final class SettingActionImpl implements SettingAction {
   @Override
   public int getUserIdLevel() {
      return AppticsModule.companion.getUserIdLevel();
   }

   @Override
   public boolean isLoggerEnabled() {
      // The logger counts as enabled only when a module id is registered for LOGGER; a null id
      // means it is absent.
      return AppticsModule.companion.getModuleId(AppticsModule.Modules.LOGGER) != null;
   }

   @Override
   public void setTrackingState(AppticsTrackingState trackingState) {
      // A null state throws here, before anything reaches the settings store.
      Intrinsics.checkNotNullParameter(trackingState, "trackingState");
      AppticsSettings.instance.setTrackingState(trackingState);
   }

   @Override
   public AppticsTrackingState getTrackingState() {
      return AppticsSettings.instance.getTrackingState();
   }

   @Override
   public boolean isRemoteLoggerEnabled() {
      return AppticsCoreGraph.INSTANCE.getRemoteLogsManager().isEnabled();
   }

   @Override
   public void setRemoteLoggerEnabled(boolean enable) {
      AppticsCoreGraph.INSTANCE.getRemoteLogsManager().setEnabled(enable);
   }

   @Override
   public boolean isCrashTrackerEnabled() {
      // Uses the same rule as isLoggerEnabled, applied to the CRASH_TRACKER module.
      return AppticsModule.companion.getModuleId(AppticsModule.Modules.CRASH_TRACKER) != null;
   }

   /**
    * Reports whether device tracking is on, according to the core graph's device tracking state.
    */
   public boolean isCoreTrackingEnabled() {
      return AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().isTracking();
   }
}
