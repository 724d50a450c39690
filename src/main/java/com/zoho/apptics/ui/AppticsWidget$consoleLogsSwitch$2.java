/*
 * Zero-arity Function0, set by super(0), whose invoke finds the console_logs_switch view and casts
 * it to SwitchCompat, searching the view that widgetViewOf returns for the widget field.
 */
package com.zoho.apptics.ui;

import androidx.appcompat.widget.SwitchCompat;

import com.zoho.apptics.core.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsWidget$consoleLogsSwitch$2 extends Lambda implements Function0 {
   AppticsWidget widget;

   @Override
   public final SwitchCompat invoke() {
      return (SwitchCompat)AppticsWidget.widgetViewOf(this.widget).findViewById(R.id.console_logs_switch);
   }

   protected AppticsWidget$consoleLogsSwitch$2() {
      super(0);
   }
}
