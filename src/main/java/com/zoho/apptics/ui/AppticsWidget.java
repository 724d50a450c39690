/*
 * A ConstraintLayout settings panel that reaches each of its child views through a Lazy handle.
 * The getters call getValue on a handle and cast the result to the view's type. The
 * package-visible bridges activityOf and widgetViewOf let the view-lookup Function0 classes use
 * the private getActivity and getWidgetView. The public setters apply one color or one typeface
 * across the panel's title and description text views. WhenMappings turns an AppticsTrackingState
 * ordinal into a small case number.
 */
package com.zoho.apptics.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zoho.apptics.common.AppticsTrackingState;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin Lazy runs its initializer on the first getValue and returns the cached value after that,
 * so each child view is looked up at most once per handle.
 */
public final class AppticsWidget extends ConstraintLayout {
   /**
    * Read only by setUpUserIdSwitch, which uses its user id level to decide whether the user group
    * is shown.
    */
   private SettingAction settingAction;
   /**
    * Root view handle, unwrapped by getWidgetView; each view-lookup Function0 searches the view it
    * yields.
    */
   private Lazy widgetView;
   private Lazy userIdSwitch;
   private Lazy crashTrackingSwitch;
   private Lazy usageTrackingSwitch;
   private Lazy crashTrackingTitle;
   private Lazy crashTrackingDesc;
   private Lazy usageTrackingTitle;
   private Lazy usageTrackingDesc;
   private Lazy anonTitle;
   private Lazy anonDesc;
   private Lazy userUIGroup;
   private Lazy logsUIGroup;
   private Lazy crashUIGroup;
   private Lazy consoleLogsTitle;
   private Lazy consoleLogsDesc;
   private Lazy consoleLogsSwitch;

   // Ordinal lookup table for switches over AppticsTrackingState.
   public static final class WhenMappings {
      /**
       * Indexed by enum ordinal. The entries are 1 to 7 in the order assigned below, and 0 for any
       * constant not listed. For example, the slot at ONLY_CRASH_TRACKING_WITH_PII.ordinal() holds
       * 4.
       */
      public static final int[] $SwitchMap$com$zoho$apptics$common$AppticsTrackingState;

      static {
         // Sized from values() so every ordinal present at run time is a valid index.
         int[] mapping = new int[AppticsTrackingState.values().length];
         // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
         // only leaves its slot at 0 and the remaining slots still get filled.
         try {
            mapping[AppticsTrackingState.NO_TRACKING.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
         }
         try {
            mapping[AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
         }
         try {
            mapping[AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII.ordinal()] = 3;
         } catch (NoSuchFieldError e) {
         }
         try {
            mapping[AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
         }
         try {
            mapping[AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII.ordinal()] = 5;
         } catch (NoSuchFieldError e) {
         }
         try {
            mapping[AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII.ordinal()] = 6;
         } catch (NoSuchFieldError e) {
         }
         try {
            mapping[AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII.ordinal()] = 7;
         } catch (NoSuchFieldError e) {
         }
         $SwitchMap$com$zoho$apptics$common$AppticsTrackingState = mapping;
      }
   }

   /**
    * Static bridge to the private getActivity, called by the widgetView Function0 to choose its
    * inflation context.
    */
   public static final Activity activityOf(AppticsWidget $this) {
      return $this.getActivity();
   }

   /**
    * Static bridge to the private getWidgetView. Because every view-lookup Function0 calls it,
    * finding any child first resolves the widgetView handle.
    */
   public static final View widgetViewOf(AppticsWidget $this) {
      return $this.getWidgetView();
   }

   // Walks the context wrappers up to the hosting activity, if any.
   private final Activity getActivity() {
      // The walk stops at the first Activity. A context that is not a ContextWrapper, or a null
      // base context (instanceof is false on null), ends the loop and gives null.
      for(Context context = this.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper)context).getBaseContext()) {
         if (context instanceof Activity) {
            return (Activity)context;
         }
      }

      return null;
   }

   /**
    * This getter and those below it unwrap their Lazy with getValue and cast the result to the
    * view type; a value of any other type throws ClassCastException.
    */
   private final TextView getAnonDesc() {
      return (TextView)this.anonDesc.getValue();
   }

   private final TextView getAnonTitle() {
      return (TextView)this.anonTitle.getValue();
   }

   private final TextView getConsoleLogsDesc() {
      return (TextView)this.consoleLogsDesc.getValue();
   }

   private final SwitchCompat getConsoleLogsSwitch() {
      return (SwitchCompat)this.consoleLogsSwitch.getValue();
   }

   private final TextView getConsoleLogsTitle() {
      return (TextView)this.consoleLogsTitle.getValue();
   }

   private final TextView getCrashTrackingDesc() {
      return (TextView)this.crashTrackingDesc.getValue();
   }

   private final SwitchCompat getCrashTrackingSwitch() {
      return (SwitchCompat)this.crashTrackingSwitch.getValue();
   }

   private final TextView getCrashTrackingTitle() {
      return (TextView)this.crashTrackingTitle.getValue();
   }

   private final Group getCrashUIGroup() {
      return (Group)this.crashUIGroup.getValue();
   }

   private final Group getLogsUIGroup() {
      return (Group)this.logsUIGroup.getValue();
   }

   private final TextView getUsageTrackingDesc() {
      return (TextView)this.usageTrackingDesc.getValue();
   }

   private final SwitchCompat getUsageTrackingSwitch() {
      return (SwitchCompat)this.usageTrackingSwitch.getValue();
   }

   private final TextView getUsageTrackingTitle() {
      return (TextView)this.usageTrackingTitle.getValue();
   }

   private final CheckBox getUserIdSwitch() {
      return (CheckBox)this.userIdSwitch.getValue();
   }

   private final Group getUserUIGroup() {
      return (Group)this.userUIGroup.getValue();
   }

   private final View getWidgetView() {
      return (View)this.widgetView.getValue();
   }

   /**
    * Level 0 hides the user group and leaves the checkbox's checked state as it was. Any other
    * level, negative values included, shows the group and sets the checkbox to currentValue.
    * SettingViewModel.setUpUserIdSwitch applies the same rule through LiveData.
    */
   private final void setUpUserIdSwitch(boolean currentValue) {
      if (this.settingAction.getUserIdLevel() == 0) {
         this.getUserUIGroup().setVisibility(View.GONE);
      } else {
         this.getUserUIGroup().setVisibility(View.VISIBLE);
         this.getUserIdSwitch().setChecked(currentValue);
      }

   }

   /**
    * Colors only the four description views. hintColor is a color int as TextView.setTextColor
    * takes it, not a resource id.
    */
   public final void setHintTextColor(int hintColor) {
      this.getUsageTrackingDesc().setTextColor(hintColor);
      this.getCrashTrackingDesc().setTextColor(hintColor);
      this.getAnonDesc().setTextColor(hintColor);
      this.getConsoleLogsDesc().setTextColor(hintColor);
   }

   /**
    * Colors only the four title views, so titles and descriptions can be given different colors by
    * separate calls.
    */
   public final void setTitleTextColor(int titleColor) {
      this.getUsageTrackingTitle().setTextColor(titleColor);
      this.getCrashTrackingTitle().setTextColor(titleColor);
      this.getAnonTitle().setTextColor(titleColor);
      this.getConsoleLogsTitle().setTextColor(titleColor);
   }

   /**
    * Kotlin's null-parameter check throws on a null typeface before any view changes. The same
    * typeface then goes to all eight title and description views, while the switches and the
    * checkbox keep their own.
    */
   public final void setTypeFace(Typeface typeface) {
      Intrinsics.checkNotNullParameter(typeface, "typeface");
      this.getUsageTrackingDesc().setTypeface(typeface);
      this.getUsageTrackingTitle().setTypeface(typeface);
      this.getCrashTrackingDesc().setTypeface(typeface);
      this.getCrashTrackingTitle().setTypeface(typeface);
      this.getAnonDesc().setTypeface(typeface);
      this.getAnonTitle().setTypeface(typeface);
      this.getConsoleLogsDesc().setTypeface(typeface);
      this.getConsoleLogsTitle().setTypeface(typeface);
   }

   protected AppticsWidget() {
      super(null, null);
   }
}
