/*
 * Zero-arity Function0, set by super(0), whose invoke finds the usage_tracking_desc TextView
 * inside the view that widgetViewOf returns for the widget field.
 */
package com.zoho.apptics.ui;

import android.widget.TextView;

import com.zoho.apptics.core.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsWidget$usageTrackingDesc$2 extends Lambda implements Function0 {
   AppticsWidget widget;

   @Override
   public final TextView invoke() {
      return (TextView)AppticsWidget.widgetViewOf(this.widget).findViewById(R.id.usage_tracking_desc);
   }

   protected AppticsWidget$usageTrackingDesc$2() {
      super(0);
   }
}
