/*
 * Static helpers that set a TimePicker's hour and minute; DateTimePickerDialog calls them to seed
 * its picker from the selected time.
 */
package app.dialogs;

import android.widget.TimePicker;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class TimePickerUtilsKt {
  public static final void setHour(@NotNull TimePicker timePicker, int hour) {
    Intrinsics.checkNotNullParameter(timePicker, "<this>");
    timePicker.setHour(hour);
  }

  public static final void setMinute(@NotNull TimePicker timePicker, int minute) {
    Intrinsics.checkNotNullParameter(timePicker, "<this>");
    timePicker.setMinute(minute);
  }
}
