/*
 * A filter row, inflated into this frame, that shows a checkbox or a radio button beside its text
 * and an optional colour icon. setChecked and setRadioSelected switch the row between the two
 * modes and record the mode in userToggled. A tap on the row goes to onItemClicked, which turns
 * that mode and the current checked state into a boolean passed to checkedChangeListener.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zoho.apptics.crash.AppticsNonFatals;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;

import app.util2.ViewUtilsKt;

public final class FilterPickListItem extends FrameLayout {
   /**
    * Receives the row and the state a tap resolved to; while null, taps still flip the checkbox
    * but notify nobody.
    */
   private Function2<? super FilterPickListItem, ? super Boolean, Unit> checkedChangeListener;
   private final CheckBox checkBox;
   private final RadioButton radioButton;
   private final ImageView colorIcon;
   private final TextView textView;
   /**
    * True after setChecked, false after setRadioSelected; a row neither setter has touched is
    * handled in radio mode.
    */
   private boolean userToggled;

   public FilterPickListItem(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater.from(this.getContext()).inflate(LayoutIds.filter_pick_list_item, this, true);
        View child = this.findViewById(ResourceIds.filter_checkbox);
        CheckBox checkBox = (CheckBox)child;
        checkBox.setButtonDrawable(ContextCompat.getDrawable(checkBox.getContext(), DrawableIds.filter_checkbox_button));
        this.checkBox = checkBox;
        child = this.findViewById(ResourceIds.filter_radio_button);
        this.radioButton = (RadioButton)child;
        child = this.findViewById(ResourceIds.filter_color_icon);
        this.colorIcon = (ImageView)child;
        child = this.findViewById(ResourceIds.filter_text);
        this.textView = (TextView)child;
        this.setBackgroundResource(DrawableIds.filter_item_background);
        this.setOnClickListener(v -> onItemClicked(this, v));
    }

   public final void hideColorIcon() {
      ViewUtilsKt.hideQuietly(this.colorIcon);
   }

   public final Function2<? super FilterPickListItem, ? super Boolean, Unit> getCheckedChangeListener() {
      return this.checkedChangeListener;
   }

   /**
    * Switches to checkbox mode even when called from code rather than from a tap; onItemClicked
    * also uses it to flip the box.
    */
   public final void setChecked(boolean selected) {
        this.userToggled = true;
        ViewUtilsKt.hideQuietly(this.radioButton);
        ViewUtilsKt.show(this.checkBox);
        this.checkBox.setChecked(selected);
   }

   public final void setCheckedChangeListener(Function2<? super FilterPickListItem, ? super Boolean, Unit> listener) {
        this.checkedChangeListener = listener;
   }

   public final void setColor(String color) {
        try {
           // The row's mode is left as it is. Color.parseColor throws on an unknown string; that
           // failure is only reported as a non-fatal, and the icon is shown without a new tint.
           ViewUtilsKt.show(this.colorIcon);
           this.colorIcon.setColorFilter(Color.parseColor(color));
        } catch (Exception e) {
           AppticsNonFatals.INSTANCE.recordNonFatal(e);
        }
   }

   /**
    * Switches to radio mode, so later taps no longer flip any control.
    */
   public final void setRadioSelected(boolean selected) {
        ViewUtilsKt.show(this.radioButton);
        this.radioButton.setChecked(selected);
        this.userToggled = false;
        ViewUtilsKt.hideQuietly(this.checkBox);
   }

   public final void setText(String text) {
        this.textView.setText(text);
   }

   /**
    * Checkbox mode flips the box and reports its new state. Radio mode never changes the radio
    * itself and reports true unless the radio is already checked, so tapping a selected radio row
    * reports false.
    */
   private static final void onItemClicked(FilterPickListItem item, View view) {
        boolean checked = true;
        if (item.userToggled) {
           item.setChecked(!item.checkBox.isChecked());
           checked = item.checkBox.isChecked();
        } else if (item.radioButton.isChecked()) {
           checked = false;
        }

        Function2<? super FilterPickListItem, ? super Boolean, Unit> checkedChangeListener = item.checkedChangeListener;
        if (checkedChangeListener != null) {
           checkedChangeListener.invoke(item, checked);
        }

   }

}
