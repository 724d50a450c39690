/*
 * Zero-arity Function0, set by super(0), whose invoke finds the anon_title TextView inside the
 * view that widgetViewOf returns for the widget field.
 */
package com.zoho.apptics.ui;

import android.widget.TextView;

import com.zoho.apptics.core.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsWidget$anonTitle$2 extends Lambda implements Function0 {
   AppticsWidget widget;

   @Override
   public final TextView invoke() {
      return (TextView)AppticsWidget.widgetViewOf(this.widget).findViewById(R.id.anon_title);
   }

   protected AppticsWidget$anonTitle$2() {
      super(0);
   }
}
