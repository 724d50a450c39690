/*
 * Carries an activity's result code together with an optional result intent as a Parcelable value.
 * writeToParcel writes the code, then a 0/1 presence flag, then the intent only when there is one.
 * The Parcel constructor reads them back in that same order, so the two must always change
 * together. toString uses the shared ResultCodeFormatter to print RESULT_OK and RESULT_CANCELED by
 * name and any other code as its number.
 */
package activityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import runtime.ConstructorMarker;

public final class ActivityResult implements Parcelable {

    private final int resultCode;
    private final Intent data;
    public static final ResultCodeFormatter resultCodes = new ResultCodeFormatter(null);

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {

        @Override
        public ActivityResult createFromParcel(Parcel parcel) {
            return new ActivityResult(parcel);
        }

        @Override
        public ActivityResult[] newArray(int i) {
            return new ActivityResult[i];
        }
    };

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public final Intent getData() {
        return this.data;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCodes.describeResultCode(resultCode) + ", data=" + data + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(resultCode);
        // Presence flag, followed by the intent only when there is one
        parcel.writeInt(data == null ? 0 : 1);
        Intent intent = data;
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }

    public static final class ResultCodeFormatter {

        public ResultCodeFormatter(ConstructorMarker constructorMarker) {
            this();
        }

        private ResultCodeFormatter() {
        }

        public final String describeResultCode(int resultCode) {
            // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so describeResultCode(-1) gives
            // "RESULT_OK" while describeResultCode(5) falls to the default and gives "5".
            switch (resultCode) {
                case Activity.RESULT_OK:
                    return "RESULT_OK";
                case Activity.RESULT_CANCELED:
                    return "RESULT_CANCELED";
                default:
                    return String.valueOf(resultCode);
            }
        }
    }

    public ActivityResult(Parcel parcel) {
        // Java evaluates arguments left to right, so the result code is read before the presence
        // flag. A flag of 0 yields a null intent and reads nothing more from the parcel.
        this(parcel.readInt(), parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel));
    }
}
