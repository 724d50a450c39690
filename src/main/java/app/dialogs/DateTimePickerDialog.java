/*
 * Shows a dialog with two tabs, one over a date picker and one over a time picker, and reports the
 * chosen moment to an optional DateTimeListener. The year, month, day, hour and minute fields hold
 * the current choice. They are seeded from the starting timestamp, kept in step by the pickers'
 * change callbacks, shown as hint text on each tab, and turned back into a Date when OK is
 * pressed. Cancel and Clear call the listener's other two callbacks, and the saved state stores
 * the choice as a millisecond string.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util2.DateUtilsKt;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;
import app.util2.ViewAnimationsKt;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.res.StringIds;

public final class DateTimePickerDialog extends AlertDialog {

  @NotNull
  public static final Companion Companion = new Companion(null);

  @NotNull
  private final DatePicker datePicker;
  @NotNull
  private final TimePicker timePicker;
  @NotNull
  private final TabLayout tabLayout;
  /**
   * Pads hours and minutes to two digits for the time tab; for example 7 becomes 07.
   */
  @NotNull
  private final NumberFormat numberFormat;
  @NotNull
  private final Calendar calendar;
  private final long minDate;
  private final long maxDate;
  /**
   * May be null, in which case each button only closes the dialog.
   */
  @Nullable
  private final DateTimeListener listener;
  private int year;
  private int month;
  private int day;
  /**
   * Both stay 0 until setSelectedTime; hour is on the 24-hour scale.
   */
  private int hour;
  private int minute;

  @NotNull
  public final DatePicker getDatePicker() {
    return this.datePicker;
  }

  public DateTimePickerDialog(@NotNull Context context, long selectedDate, long minDate, long maxDate,
      @Nullable DateTimeListener listener) {
    super(context, StringIds.stringResF);
    Intrinsics.checkNotNullParameter(context, "context");
    this.minDate = minDate;
    this.maxDate = maxDate;
    this.listener = listener;
    this.numberFormat = NumberFormat.getNumberInstance();
    this.calendar = Calendar.getInstance();
    // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; these values from now are replaced by
    // setSelectedTime.
    this.year = this.calendar.get(1);
    this.month = this.calendar.get(2);
    this.day = this.calendar.get(5);
    View view = LayoutInflater.from(context).inflate(ResourceIdsA.dialogDateTimePicker, null);
    View tabLayoutView = view.findViewById(ResourceIds.tabLayout);
    Intrinsics.checkNotNullExpressionValue(tabLayoutView, "findViewById(...)");
    this.tabLayout = (TabLayout) tabLayoutView;
    View datePickerView = view.findViewById(ResourceIds.datePicker);
    Intrinsics.checkNotNullExpressionValue(datePickerView, "findViewById(...)");
    this.datePicker = (DatePicker) datePickerView;
    View timePickerView = view.findViewById(ResourceIds.timePicker);
    Intrinsics.checkNotNullExpressionValue(timePickerView, "findViewById(...)");
    this.timePicker = (TimePicker) timePickerView;
    // Set before setupTabs, which formats the time tab's hint with this formatter.
    this.numberFormat.setMinimumIntegerDigits(2);
    // The fields must be filled before the pickers and tabs read them in the setup calls that
    // follow.
    setSelectedTime(selectedDate);
    setupDatePicker();
    setupTimePicker();
    setupTabs();
    setupButtons();
    setView(view);
  }

  // ========================= Dialog Interface =========================

  public interface DateTimeListener {
    void onDateSelected(@NotNull Date date);

    void onCancelled();

    void onCleared();
  }

  // ========================= Date Picker =========================

  private final void setupDatePicker() {
    datePicker.init(year, month, day, (view, y, m, d) -> onDateChanged(this, view, y, m, d));
    if (minDate > 0L) {
      datePicker.setMinDate(minDate);
    }
    if (maxDate > 0L) {
      datePicker.setMaxDate(maxDate);
    }
  }

  private static final void onDateChanged(DateTimePickerDialog this$0, DatePicker view, int year,
      int month, int day) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Changes while the picker is not shown are ignored, so the fields and the date tab keep their
    // values.
    if (view.isShown()) {
      this$0.year = year;
      this$0.month = month;
      this$0.day = day;
      this$0.updateDateTab();
    }
  }

  // ========================= Time Picker =========================

  private final void setupTimePicker() {
    // Uses the hour and minute stored by setSelectedTime.
    TimePickerUtilsKt.setHour(timePicker, hour);
    TimePickerUtilsKt.setMinute(timePicker, minute);
    // Follows the device's 12- or 24-hour setting, which also decides the format of the time tab's
    // hint.
    timePicker.setIs24HourView(
        android.text.format.DateFormat.is24HourFormat(getContext()));
    timePicker.setOnTimeChangedListener((view, hourOfDay, minuteOfHour) -> {
      this.hour = hourOfDay;
      this.minute = minuteOfHour;
      // The date tab is refreshed as well, because its text is formatted from a timestamp that
      // includes the hour and minute.
      updateDateTab();
      updateTimeTab();
    });
  }

  // ========================= Tabs =========================

  private final void setupTabs() {
    // Throughout this class tab 0 is the date tab and tab 1 the time tab; a tab missing from the
    // layout is skipped.
    var tabDate = tabLayout.getTabAt(0);
    if (tabDate != null) {
      tabDate.setCustomView(createTabView(0));
    }
    var tabTime = tabLayout.getTabAt(1);
    if (tabTime != null) {
      tabTime.setCustomView(createTabView(1));
    }
    // The selected tab is drawn at full opacity and the other at 0.6, and the date tab starts out
    // selected.
    setTabAlpha(0, 1.0f);
    setTabAlpha(1, 0.6f);
    tabLayout.addOnTabSelectedListener(new TabSelectionAdapter() {
      @Override
      public void onTabSelected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Swaps which picker is visible using fade animations and matching alpha values; any other
        // position is ignored.
        switch (tab.getPosition()) {
          case 0 -> {
            ViewAnimationsKt.fadeIn(datePicker);
            ViewAnimationsKt.fadeOut(timePicker);
            setTabAlpha(0, 1.0f);
            setTabAlpha(1, 0.6f);
          }
          case 1 -> {
            ViewAnimationsKt.fadeIn(timePicker);
            ViewAnimationsKt.fadeOut(datePicker);
            setTabAlpha(1, 1.0f);
            setTabAlpha(0, 0.6f);
          }
          default -> {
          }
        }
      }
    });
  }

  // ========================= Tab View =========================

  private final View createTabView(int position) {
    View view = LayoutInflater.from(getContext()).inflate(ResourceIdsA.itemDateTimeTab, null);
    TextView titleText = view.findViewById(ResourceIds.tabTitle);
    TextView hintText = view.findViewById(ResourceIds.tabHint);
    // Positions other than 0 and 1 leave both texts as inflated.
    switch (position) {
      case 0 -> {
        titleText.setText(ResourceIdsD.dateTabTitle);
        bindDateText(hintText);
      }
      case 1 -> {
        titleText.setText(ResourceIdsD.timeTabTitle);
        bindTimeText(hintText);
      }
    }
    Intrinsics.checkNotNull(view);
    return view;
  }

  // ========================= Tabs update =========================

  private final void updateDateTab() {
    // Finds the hint text on the date tab's custom view; if the tab or its view is missing,
    // nothing changes.
    TextView textView;
    var tab = tabLayout.getTabAt(0);
    if (tab != null) {
      View view = tab.getCustomView();
      textView = view != null ? (TextView) view.findViewById(
          ResourceIds.tabHint) : null;
    } else {
      textView = null;
    }
    if (textView != null) {
      bindDateText(textView);
    }
  }

  /**
   * Same lookup as updateDateTab, on tab 1, with the time text.
   */
  private final void updateTimeTab() {
    TextView textView;
    var tab = tabLayout.getTabAt(1);
    if (tab != null) {
      View view = tab.getCustomView();
      textView = view != null ? (TextView) view.findViewById(
          ResourceIds.tabHint) : null;
    } else {
      textView = null;
    }
    if (textView != null) {
      bindTimeText(textView);
    }
  }

  /**
   * The tab's title and hint get the same alpha; a tab without a custom view is skipped.
   */
  private final void setTabAlpha(int tabIndex, float alpha) {
    var tab = tabLayout.getTabAt(tabIndex);
    if (tab != null) {
      View view = tab.getCustomView();
      if (view != null) {
        TextView titleText = view.findViewById(
            ResourceIds.tabTitle);
        TextView hintText = view.findViewById(
            ResourceIds.tabHint);
        titleText.setAlpha(alpha);
        hintText.setAlpha(alpha);
      }
    }
  }

  // ========================= Selected date and time =========================

  private final void bindDateText(TextView textView) {
    // Writes all five fields into the shared calendar, leaving seconds and milliseconds at
    // whatever values it last held.
    calendar.set(this.year, this.month, this.day, this.hour, this.minute);
    long timeInMillis = calendar.getTimeInMillis();
    String currentOrgDateFormat = PrefsUtils.getCurrentOrgDateFormat();
    // The pattern comes from PrefsUtils.getCurrentOrgDateFormat; the null third argument with mask
    // 2 leaves that parameter at its default.
    String formatMillisDefaults = DateUtilsKt.formatMillisDefaults$default(timeInMillis,
        currentOrgDateFormat, null, 2, null);
    textView.setText(formatMillisDefaults);
  }

  private final void setSelectedTime(long selectedDate) {
    calendar.setTimeInMillis(selectedDate);
    year = calendar.get(1);
    month = calendar.get(2);
    day = calendar.get(5);
    // 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE, so hour runs from 0 to 23.
    hour = calendar.get(11);
    minute = calendar.get(12);
  }

  private final void bindTimeText(TextView textView) {
    try {
      // For example, hour 14 and minute 5 give "14:05", which the 12-hour pattern turns into
      // "02:05 PM"; the US locale keeps the AM/PM marker in English.
      String time =
          (numberFormat.format(hour) + ":" + numberFormat.format(minute));
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
      Date dateObj = sdf.parse(time);
      SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a", Locale.US);
      String date12 = sdf12.format(dateObj);
      // The picker's 24-hour flag, set in setupTimePicker, chooses which of the two strings is
      // shown.
      textView.setText(((!timePicker.is24HourView()) ? date12 : time));
    } catch (Throwable throwable) {
      // A parse error is rethrown unchanged as an undeclared exception; the outer throw is never
      // reached.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the original exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  private final Date getSelectedDate() {
    // The time of day is kept here, while seconds and milliseconds are not reset.
    calendar.set(year, month, day, hour, minute);
    Date time = calendar.getTime();
    Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
    return time;
  }

  // ========================= Dialog Buttons =========================

  private final void setupButtons() {
    String positiveText = StringUtilsKt.getString2(ResourceIdsD.positiveButtonText);
    // -1, -2 and -3 are the positive, negative and neutral button ids; Clear uses the neutral
    // slot.
    setButton(-1, positiveText,
        (DialogInterface.OnClickListener) (dialog, which) -> {
          onOkClicked(this, dialog, which);
        });
    String negativeText = StringUtilsKt.getString2(ResourceIdsD.negativeButtonText);
    setButton(-2, negativeText,
        (DialogInterface.OnClickListener) (dialog, which) -> {
          onCancelClicked(this, dialog, which);
        });
    String neutralText = StringUtilsKt.getString2(ResourceIdsD.neutralButtonText);
    setButton(-3, neutralText,
        (DialogInterface.OnClickListener) (dialog, which) -> {
          onClearClicked(this, dialog, which);
        });
  }

  private static final void onOkClicked(DateTimePickerDialog this$0, DialogInterface dialog,
      int which) {
    if (this$0.listener != null) {
      this$0.listener.onDateSelected(this$0.getSelectedDate());
    }
  }

  private static final void onCancelClicked(DateTimePickerDialog this$0, DialogInterface dialog,
      int which) {
    if (this$0.listener != null) {
      this$0.listener.onCancelled();
    }
  }

  private static final void onClearClicked(DateTimePickerDialog this$0, DialogInterface dialog,
      int which) {
    if (this$0.listener != null) {
      this$0.listener.onCleared();
    }
  }

  // ========================= State Restoration =========================

  @Override
  public void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
    super.onRestoreInstanceState(savedInstanceState);
    String stringDate = savedInstanceState.getString("selected_date");
    // onSaveInstanceState writes the value as a decimal millisecond string; if it is absent, the
    // current time is used.
    long selectedDate = stringDate != null ? Long.parseLong(stringDate)
        : DateUtilsKt.nowMillis();
    // Resets the fields from the restored timestamp and redraws both tab hints.
    setSelectedTime(selectedDate);
    updateDateTab();
    updateTimeTab();
  }

  @Override
  @NotNull
  public Bundle onSaveInstanceState() {
    Bundle bundle = super.onSaveInstanceState();
    // Stores the current choice, built from the fields, so recreation resumes at the same moment.
    bundle.putString("selected_date", String.valueOf(getSelectedDate().getTime()));
    return bundle;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }
}
