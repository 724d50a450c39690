/*
 * Zero-arity Function0, set by super(0), whose invoke finds the crash_tracking_switch view and
 * casts it to SwitchCompat, searching the view that widgetViewOf returns for the widget field.
 */
package com.zoho.apptics.ui;

import androidx.appcompat.widget.SwitchCompat;

import com.zoho.apptics.core.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsWidget$crashTrackingSwitch$2 extends Lambda implements Function0 {
   AppticsWidget widget;

   @Override
   public final SwitchCompat invoke() {
      return (SwitchCompat)AppticsWidget.widgetViewOf(this.widget).findViewById(R.id.crash_tracking_switch);
   }

   protected AppticsWidget$crashTrackingSwitch$2() {
      super(0);
   }
}
