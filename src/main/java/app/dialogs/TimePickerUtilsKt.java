package app.dialogs;

import android.widget.TimePicker;

import app.collections.m_2;

import org.jetbrains.annotations.NotNull;

/**
 * Sets the picker's hour (0 to 23) and minute directly.
 */
public abstract class TimePickerUtilsKt {
  public static final void setHour(@NotNull TimePicker timePicker, int hour) {
    m_2.f(timePicker, "<this>");
    timePicker.setHour(hour);
  }

  public static final void setMinute(@NotNull TimePicker timePicker, int minute) {
    m_2.f(timePicker, "<this>");
    timePicker.setMinute(minute);
  }
}
