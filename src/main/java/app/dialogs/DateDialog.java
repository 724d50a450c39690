/*
 * Shows a date-only picker inside an AlertDialog and reports the chosen day, set to midnight, to a
 * DateTimeListener. The constructor turns the starting timestamp into year, month and day fields
 * and initializes the picker from them, and the picker's change callback keeps those fields
 * current. OK builds a Date from the fields, and Cancel calls onCancelled.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import app.util2.StringUtilsKt;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.res.StringIds;

// ========================= DateDialog =========================

public final class DateDialog extends AlertDialog {

  @NotNull
  private final DatePicker datePicker;
  @NotNull
  private final Calendar calendar;
  private final long minDate;
  private final long maxDate;
  @NotNull
  private final DateTimePickerDialog.DateTimeListener listener;
  /**
   * Month is zero-based, as in Calendar and DatePicker.
   */
  private int year;
  private int month;
  private int day;

  public DateDialog(@NotNull Context context, long selectedDate, long minDate, long maxDate,
      @NotNull DateTimePickerDialog.DateTimeListener listener) {
    super(context, StringIds.stringResF);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.minDate = minDate;
    this.maxDate = maxDate;
    this.listener = listener;
    this.calendar = Calendar.getInstance();
    // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; these values from today are
    // overwritten by setSelectedTime below.
    this.year = this.calendar.get(1);
    this.month = this.calendar.get(2);
    this.day = this.calendar.get(5);
    View view = LayoutInflater.from(context).inflate(ResourceIdsA.dialogDatePicker, null);
    View datePickerView = view.findViewById(ResourceIds.datePicker);
    Intrinsics.checkNotNullExpressionValue(datePickerView, "findViewById(...)");
    this.datePicker = (DatePicker) datePickerView;
    // Must run before setupDatePicker, which reads year, month and day to initialize the picker.
    setSelectedTime(selectedDate);
    setView(view);
    setupButtons();
    setupDatePicker();
  }

  private final Date getSelectedDate() {
    // Hour, minute, second and millisecond are forced to zero, so any two selections of the same
    // day give equal Date values whatever the starting time was.
    calendar.set(year, month, day, 0, 0, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    Date time = calendar.getTime();
    Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
    return time;
  }

  private final void setupButtons() {
    String positiveText = StringUtilsKt.getString2(ResourceIdsD.positiveButtonText);
    // -1 and -2 are the positive and negative button ids; either click also closes the dialog.
    setButton(-1, positiveText,
        (DialogInterface.OnClickListener) (dialog, which) -> {
          onOkClicked(this, dialog, which);
        });
    String negativeText = StringUtilsKt.getString2(ResourceIdsD.negativeButtonText);
    setButton(-2, negativeText,
        (DialogInterface.OnClickListener) (dialog, which) -> {
          onCancelClicked(this, dialog, which);
        });
  }

  private static final void onOkClicked(DateDialog this$0, DialogInterface dialog, int which) {
    this$0.listener.onDateSelected(this$0.getSelectedDate());
  }

  private static final void onCancelClicked(DateDialog this$0, DialogInterface dialog, int which) {
    this$0.listener.onCancelled();
  }

  private final void setupDatePicker() {
    datePicker.init(year, month, day, (view, y, m, d) -> onDateChanged(this, view, y, m, d));
    // A zero or negative bound leaves the picker unbounded on that side.
    if (minDate > 0L) {
      datePicker.setMinDate(minDate);
    }
    if (maxDate > 0L) {
      datePicker.setMaxDate(maxDate);
    }
  }

  private static final void onDateChanged(DateDialog this$0, DatePicker view, int y, int m, int d) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Changes are recorded only while the picker is on screen; callbacks fired while it is hidden
    // leave the fields unchanged.
    if (view.isShown()) {
      this$0.year = y;
      this$0.month = m;
      this$0.day = d;
    }
  }

  private final void setSelectedTime(long selectedDate) {
    // Read in the calendar's default time zone.
    calendar.setTimeInMillis(selectedDate);
    year = calendar.get(1);
    month = calendar.get(2);
    day = calendar.get(5);
  }
}
