/*
 * Zero-arity Function0, set by super(0), whose invoke finds the user_id_switch view and casts it
 * to CheckBox inside the widget field's view.
 */
package com.zoho.apptics.ui;

import android.widget.CheckBox;

import com.zoho.apptics.core.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsWidget$userIdSwitch$2 extends Lambda implements Function0 {
   AppticsWidget widget;

   @Override
   public final CheckBox invoke() {
      return (CheckBox)AppticsWidget.widgetViewOf(this.widget).findViewById(R.id.user_id_switch);
   }

   protected AppticsWidget$userIdSwitch$2() {
      super(0);
   }
}
