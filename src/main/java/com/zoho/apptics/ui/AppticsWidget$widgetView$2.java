/*
 * Zero-arity Function0 whose invoke inflates the apptics_widget layout into the widget field. It
 * uses the activity that activityOf finds, or the widget's own context when there is none.
 */
package com.zoho.apptics.ui;

import android.content.Context;
import android.view.View;

import com.zoho.apptics.core.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsWidget$widgetView$2 extends Lambda implements Function0 {
   AppticsWidget widget;

   @Override
   public final View invoke() {
      // Prefer the hosting activity's context for inflation.
      Context context = AppticsWidget.activityOf(this.widget);
      if (context == null) {
         context = this.widget.getContext();
      }

      // With a non-null root, View.inflate attaches the layout's views to the widget and returns
      // the widget itself, not the layout's top view.
      return View.inflate(context, R.layout.apptics_widget, this.widget);
   }

   protected AppticsWidget$widgetView$2() {
      super(0);
   }
}
