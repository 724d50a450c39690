/*
 * Callback base for date-picking results; it is Parcelable so DatePickerFragment can keep it in
 * saved state, although the base class writes no fields.
 */
package app.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public abstract class DateSelectionListener implements Parcelable {
  public abstract void onDateSelected(@NotNull Date date);

  public abstract void onCleared();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NotNull Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "p0");
  }
}
