/*
 * Wraps either a date-and-time dialog or a date-only dialog in a DialogFragment and forwards the
 * user's choice to a DateSelectionListener. The options travel in the argument Bundle written by
 * Companion.newInstance and are read back in onCreateDialog. The listener is supplied through
 * setListener and written into the saved state, so it comes back after recreation. setListener
 * must be called before a button is pressed or the state is saved, because both paths throw while
 * the listener is null.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util2.DateUtilsKt;

public final class DatePickerFragment extends DialogFragment {

  @NotNull
  public static final Companion Companion = new Companion(null);

  /**
   * Shortcut with both bounds 0, meaning no minimum and no maximum date.
   */
  public static DatePickerFragment newInstance(long selectedDate, boolean canShowTime) {
    return Companion.newInstance(selectedDate, canShowTime, 0, 0);
  }

  @Nullable
  private DateSelectionListener listener;
  /**
   * These defaults apply only until onCreateDialog overwrites them.
   */
  private long selectedDate = DateUtilsKt.nowMillis();
  private boolean canShowTime = true;
  private long minDate;
  private long maxDate;

  // ============================ Dialog ============================

  @Override
  @NotNull
  public Dialog onCreateDialog(@Nullable Bundle bundle) {
    super.onCreateDialog(bundle);

    var arguments = getArguments();
    // getLong yields 0 for a missing key, so arguments that lack selected_date start the picker at
    // time 0 rather than now.
    selectedDate = arguments != null ? arguments.getLong("selected_date")
        : DateUtilsKt.nowMillis();

    arguments = getArguments();
    minDate = arguments != null ? arguments.getLong("min_date") : 0L;

    arguments = getArguments();
    maxDate = arguments != null ? arguments.getLong("max_date") : 0L;

    arguments = getArguments();
    // With no arguments the date-and-time dialog is used; with arguments but no can_show_time key,
    // getBoolean returns false and the date-only dialog is chosen.
    canShowTime = arguments != null ? arguments.getBoolean("can_show_time") : true;

    // A non-null bundle means the fragment is being recreated; the listener saved in
    // onSaveInstanceState must be present or checkNotNull throws.
    if (bundle != null) {
      DateSelectionListener restoredListener = bundle.getParcelable("listener");
      Intrinsics.checkNotNull(restoredListener);
      listener = restoredListener;
    }

    // For example, can_show_time false gives a DateDialog, whose OK reports the day at midnight.
    return canShowTime ? createDateTimeDialog() : createDateDialog();
  }

  // ============================ Date + Time Dialog ============================

  private final DateTimePickerDialog createDateTimeDialog() {
    Context context = getContext();
    Intrinsics.checkNotNull(context);
    long selected = selectedDate;
    long min = minDate;
    long max = maxDate;
    // The callback reads the listener field at click time, so a setListener call made after the
    // dialog is built still takes effect; a null field throws
    // UninitializedPropertyAccessException.
    DateTimePickerDialog.DateTimeListener dateTimeListener = new DateTimePickerDialog.DateTimeListener() {
      @Override
      public void onDateSelected(@NotNull Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        DateSelectionListener selectionListener = listener;
        if (selectionListener == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mListener");
          selectionListener = null;
        }
        selectionListener.onDateSelected(date);
      }
      // Cancelling reports nothing, because DateSelectionListener has no cancel callback.
      @Override
      public void onCancelled() {
      }
      @Override
      public void onCleared() {
        DateSelectionListener selectionListener = listener;
        if (selectionListener == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mListener");
          selectionListener = null;
        }
        selectionListener.onCleared();
      }
    };
    return new DateTimePickerDialog(context, selected, min, max, dateTimeListener);
  }

  /**
   * Same wiring as createDateTimeDialog, but DateDialog has no clear button and its OK sets the
   * time of day to midnight.
   */
  private final DateDialog createDateDialog() {
    Context context = getContext();
    Intrinsics.checkNotNull(context);
    long selected = selectedDate;
    long min = minDate;
    long max = maxDate;
    DateTimePickerDialog.DateTimeListener dateListener = new DateTimePickerDialog.DateTimeListener() {
      @Override
      public void onDateSelected(@NotNull Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        DateSelectionListener selectionListener = listener;
        if (selectionListener == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mListener");
          selectionListener = null;
        }
        selectionListener.onDateSelected(date);
      }
      @Override
      public void onCancelled() {
      }
      @Override
      public void onCleared() {
        DateSelectionListener selectionListener = listener;
        if (selectionListener == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mListener");
          selectionListener = null;
        }
        selectionListener.onCleared();
      }
    };
    return new DateDialog(context, selected, min, max, dateListener);
  }

  // ============================ State ============================

  @Override
  public void onSaveInstanceState(@NotNull Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    DateSelectionListener dateSelectionListener = listener;
    // Saving without a listener throws, so setListener must come before the fragment's state is
    // saved.
    if (dateSelectionListener == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mListener");
      dateSelectionListener = null;
    }
    // Stored under the key that onCreateDialog reads back on recreation.
    outState.putParcelable("listener", (Parcelable) dateSelectionListener);
    super.onSaveInstanceState(outState);
  }

  /**
   * The listener is not put into the arguments; only onSaveInstanceState carries it across
   * recreation.
   */
  public final void setListener(@NotNull DateSelectionListener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.listener = listener;
  }

  // ============================ Factory ============================

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    // Bit i of mask set means argument i takes its default value.
    public static DatePickerFragment newInstance$default(Companion companion, long selectedDate,
        boolean canShowTime,
        long minDate,
        long maxDate, int mask, Object unused) {
      // For example, mask 12 sets bits 4 and 8, so both bounds become 0 while the given date and
      // flag are kept.
      if ((mask & 1) != 0) {
        selectedDate = DateUtilsKt.nowMillis();
      }
      if ((mask & 2) != 0) {
        canShowTime = true;
      }
      if ((mask & 4) != 0) {
        minDate = 0;
      }
      if ((mask & 8) != 0) {
        maxDate = 0;
      }
      return companion.newInstance(selectedDate, canShowTime, minDate, maxDate);
    }

    @NotNull
    public final DatePickerFragment newInstance(long selectedDate, boolean canShowTime,
        long minDate, long maxDate) {
      // The keys written here must match those read in onCreateDialog.
      DatePickerFragment datePickerFragment = new DatePickerFragment();
      Bundle bundle = new Bundle();
      bundle.putLong("selected_date", selectedDate);
      bundle.putLong("min_date", minDate);
      bundle.putLong("max_date", maxDate);
      bundle.putBoolean("can_show_time", canShowTime);
      datePickerFragment.setArguments(bundle);
      return datePickerFragment;
    }
  }
}
