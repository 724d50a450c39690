package app.licenses.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One open-source library of the licences list: its name, its licence text, and the message shown
 * when the text cannot be shown. Passed to the detail screen as a Parcelable argument.
 */
public final class LicenseDetails implements Parcelable {
    private final String libraryName;
    private final String licenseText;
    private final String errorMessage;

    public LicenseDetails(String libraryName, String licenseText, String errorMessage) {
        this.libraryName = libraryName;
        this.licenseText = licenseText;
        this.errorMessage = errorMessage;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getLicenseText() {
        return licenseText;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(libraryName);
        parcel.writeString(licenseText);
        parcel.writeString(errorMessage);
    }

    public static final Creator<LicenseDetails> CREATOR = new Creator<LicenseDetails>() {
        @Override
        public LicenseDetails createFromParcel(Parcel in) {
            return new LicenseDetails(in.readString(), in.readString(), in.readString());
        }

        @Override
        public LicenseDetails[] newArray(int size) {
            return new LicenseDetails[size];
        }
    };
}
