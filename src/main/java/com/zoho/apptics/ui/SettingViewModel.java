/*
 * A ViewModel that mirrors tracking consent into LiveData for a settings screen. The constructor
 * seeds the switch states from SettingAction. Each update method writes one switch value and then
 * calls saveState, which folds the crash, usage and user id switches into one
 * AppticsTrackingState, stores it through SettingAction, and refreshes the logs and user-group
 * visibility. The visibility values 0 and 8 are View.VISIBLE and View.GONE. LiveData.setValue
 * asserts the main thread, so construction and every update must run there.
 */
package com.zoho.apptics.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zoho.apptics.common.AppticsTrackingState;

import kotlin.jvm.internal.Intrinsics;

public final class SettingViewModel extends ViewModel {
   private final SettingAction settingAction;
   /**
    * The four switch-state LiveData hold Booleans; saveState throws NullPointerException if the
    * crash, usage or user id value is unset.
    */
   private final MutableLiveData crashTrackingSwitchState;
   private final MutableLiveData usageTrackingSwitchState;
   private final MutableLiveData userIdSwitchState;
   private final MutableLiveData logsSwitchState;
   /**
    * The three visibility LiveData hold the Integer 0 or 8.
    */
   private final MutableLiveData crashUIGroupVisibility;
   private final MutableLiveData logsUIGroupVisibility;
   private final MutableLiveData userUIGroupVisibility;

   /**
    * Returns 0 (visible) when a crash tracker module is registered, and 8 (gone) otherwise.
    */
   private final int getCrashVisibilityState() {
      return this.settingAction.isCrashTrackerEnabled() ? 0 : 8;
   }

   // Derives the tracking state from the switches, persists it and refreshes dependent UI.
   private final void saveState() {
      Boolean crashTracking = (Boolean)this.crashTrackingSwitchState.getValue();
      Intrinsics.checkNotNull(crashTracking);
      AppticsTrackingState state;
      // Once both tracking switches are on, break resolve skips the fallback chain below, so state
      // is assigned exactly once on every path.
      resolve: {
         if (crashTracking) {
            Boolean usageTracking = (Boolean)this.usageTrackingSwitchState.getValue();
            Intrinsics.checkNotNull(usageTracking);
            if (usageTracking) {
               Boolean userId = (Boolean)this.userIdSwitchState.getValue();
               Intrinsics.checkNotNull(userId);
               if (userId) {
                  state = AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII;
               } else {
                  state = AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII;
               }
               break resolve;
            }
         }

         // Reached when crash tracking is off, or when crash is on and usage is off; rereading the
         // crash switch separates these two cases. Example: crash true, usage false, user id true
         // gives ONLY_CRASH_TRACKING_WITH_PII. Crash false and usage false gives NO_TRACKING
         // whatever the user id switch holds.
         Boolean crashOnly = (Boolean)this.crashTrackingSwitchState.getValue();
         Intrinsics.checkNotNull(crashOnly);
         if (crashOnly) {
            Boolean userId = (Boolean)this.userIdSwitchState.getValue();
            Intrinsics.checkNotNull(userId);
            if (userId) {
               state = AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII;
            } else {
               state = AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII;
            }
         } else {
            Boolean usageOnly = (Boolean)this.usageTrackingSwitchState.getValue();
            Intrinsics.checkNotNull(usageOnly);
            if (usageOnly) {
               Boolean userId = (Boolean)this.userIdSwitchState.getValue();
               Intrinsics.checkNotNull(userId);
               if (userId) {
                  state = AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII;
               } else {
                  state = AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII;
               }
            } else {
               state = AppticsTrackingState.NO_TRACKING;
            }
         }
      }

      // The state is stored first; then setUpLogsControl rereads the logger and remote logger
      // state from SettingAction.
      this.settingAction.setTrackingState(state);
      this.setUpLogsControl();
      // NO_TRACKING hides the user group, and every other state shows it. This does not consult
      // the user id level, unlike setUpUserIdSwitch.
      if (state == AppticsTrackingState.NO_TRACKING) {
         this.userUIGroupVisibility.setValue(8);
      } else {
         this.userUIGroupVisibility.setValue(0);
      }
   }

   /**
    * Every case sets both tracking switches. NO_TRACKING leaves the user id switch unchanged. A
    * null state throws NullPointerException at the switch.
    */
   private final void setConsentState(AppticsTrackingState state) {
      switch (state) {
         // NO_TRACKING sets the group's visibility directly instead of calling setUpUserIdSwitch.
         // Every other case pairs the two tracking switches with the PII flag; for example,
         // ONLY_USAGE_TRACKING_WITHOUT_PII gives crash false, usage true and, at a non-zero level,
         // user id false.
         case NO_TRACKING:
            this.crashTrackingSwitchState.setValue(false);
            this.usageTrackingSwitchState.setValue(false);
            this.userUIGroupVisibility.setValue(8);
            break;
         case USAGE_AND_CRASH_TRACKING_WITH_PII:
            this.crashTrackingSwitchState.setValue(true);
            this.usageTrackingSwitchState.setValue(true);
            this.setUpUserIdSwitch(true);
            break;
         case ONLY_CRASH_TRACKING_WITH_PII:
            this.crashTrackingSwitchState.setValue(true);
            this.usageTrackingSwitchState.setValue(false);
            this.setUpUserIdSwitch(true);
            break;
         case ONLY_USAGE_TRACKING_WITH_PII:
            this.crashTrackingSwitchState.setValue(false);
            this.usageTrackingSwitchState.setValue(true);
            this.setUpUserIdSwitch(true);
            break;
         case USAGE_AND_CRASH_TRACKING_WITHOUT_PII:
            this.crashTrackingSwitchState.setValue(true);
            this.usageTrackingSwitchState.setValue(true);
            this.setUpUserIdSwitch(false);
            break;
         case ONLY_CRASH_TRACKING_WITHOUT_PII:
            this.crashTrackingSwitchState.setValue(true);
            this.usageTrackingSwitchState.setValue(false);
            this.setUpUserIdSwitch(false);
            break;
         case ONLY_USAGE_TRACKING_WITHOUT_PII:
            this.crashTrackingSwitchState.setValue(false);
            this.usageTrackingSwitchState.setValue(true);
            this.setUpUserIdSwitch(false);
      }

   }

   /**
    * Without the logger module only the group is hidden. logsSwitchState then keeps its previous
    * value, which is null if it was never set.
    */
   private final void setUpLogsControl() {
      if (this.settingAction.isLoggerEnabled()) {
         this.logsUIGroupVisibility.setValue(0);
         this.logsSwitchState.setValue(this.settingAction.isRemoteLoggerEnabled());
      } else {
         this.logsUIGroupVisibility.setValue(8);
      }

   }

   /**
    * Level 0 hides the user group and leaves the user id switch at its value.
    */
   private final void setUpUserIdSwitch(boolean currentValue) {
      if (this.settingAction.getUserIdLevel() == 0) {
         this.userUIGroupVisibility.setValue(8);
      } else {
         // Any non-zero level shows the group and overwrites the user id switch with currentValue.
         this.userUIGroupVisibility.setValue(0);
         this.userIdSwitchState.setValue(currentValue);
      }

   }

   /**
    * This getter and the ones below return the MutableLiveData itself, so a setValue made through
    * one of them skips saveState.
    */
   public final MutableLiveData getCrashTrackingSwitchState() {
      return this.crashTrackingSwitchState;
   }

   public final MutableLiveData getCrashUIGroupVisibility() {
      return this.crashUIGroupVisibility;
   }

   public final MutableLiveData getLogsSwitchState() {
      return this.logsSwitchState;
   }

   public final MutableLiveData getLogsUIGroupVisibility() {
      return this.logsUIGroupVisibility;
   }

   public final MutableLiveData getUsageTrackingSwitchState() {
      return this.usageTrackingSwitchState;
   }

   public final MutableLiveData getUserIdSwitchState() {
      return this.userIdSwitchState;
   }

   public final MutableLiveData getUserUIGroupVisibility() {
      return this.userUIGroupVisibility;
   }

   /**
    * Only forwards to SettingAction; logsSwitchState changes only the next time setUpLogsControl
    * runs.
    */
   public final void setRemoteLoggerEnabled(boolean enable) {
      this.settingAction.setRemoteLoggerEnabled(enable);
   }

   /**
    * The value is set before saveState because saveState reads the switch LiveData rather than
    * taking the new value as a parameter.
    */
   public final void updateCrashTrackingSwitchState(boolean checked) {
      this.crashTrackingSwitchState.setValue(checked);
      this.saveState();
   }

   /**
    * Despite its name, this updates the usage tracking switch before re-deriving the state.
    */
   public final void updateTrackingState(boolean checked) {
      this.usageTrackingSwitchState.setValue(checked);
      this.saveState();
   }

   public final void updateUserIdSwitchState(boolean checked) {
      this.userIdSwitchState.setValue(checked);
      this.saveState();
   }

   /**
    * After construction the crash, usage and user id states are all non-null, given a non-null
    * tracking state, which saveState relies on.
    */
   public SettingViewModel(SettingAction settingAction) {
      super();
      Intrinsics.checkNotNullParameter(settingAction, "settingAction");
      this.settingAction = settingAction;
      this.crashTrackingSwitchState = new MutableLiveData();
      this.usageTrackingSwitchState = new MutableLiveData();
      this.userIdSwitchState = new MutableLiveData();
      this.logsSwitchState = new MutableLiveData();
      this.crashUIGroupVisibility = new MutableLiveData();
      this.logsUIGroupVisibility = new MutableLiveData();
      this.userUIGroupVisibility = new MutableLiveData();
      // Seeded from module presence, then overwritten by setConsentState, since every case there
      // sets the crash switch.
      this.crashTrackingSwitchState.setValue(settingAction.isCrashTrackerEnabled());
      // Starts at false so that saveState never finds null, even when NO_TRACKING or user id level
      // 0 leaves this switch untouched.
      this.userIdSwitchState.setValue(false);
      // A null tracking state from SettingAction throws NullPointerException at the switch in
      // setConsentState.
      this.setConsentState(settingAction.getTrackingState());
      // Crash group visibility is set only here, so it reflects module presence at construction
      // time.
      this.crashUIGroupVisibility.setValue(this.getCrashVisibilityState());
      this.setUpLogsControl();
   }
}
