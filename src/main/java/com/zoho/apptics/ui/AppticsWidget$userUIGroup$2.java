/*
 * Zero-arity Function0, set by super(0), whose invoke finds the user_ui_group ConstraintLayout
 * Group inside the view that widgetViewOf returns for the widget field.
 */
package com.zoho.apptics.ui;

import androidx.constraintlayout.widget.Group;

import com.zoho.apptics.core.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsWidget$userUIGroup$2 extends Lambda implements Function0 {
   AppticsWidget widget;

   @Override
   public final Group invoke() {
      return (Group)AppticsWidget.widgetViewOf(this.widget).findViewById(R.id.user_ui_group);
   }

   protected AppticsWidget$userUIGroup$2() {
      super(0);
   }
}
