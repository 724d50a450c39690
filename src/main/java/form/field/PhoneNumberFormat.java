/*
 * Pairs a country code with a phone number code as a value object that can travel in an Android
 * Parcel. Only the phone number code can change after construction, through
 * setPhoneNumberCodeValue, which rejects null just as the constructor does. equals and hashCode
 * compare both codes. The Parcel carries them as two strings, countryCode then phoneNumberCode.
 */
package form.field;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class PhoneNumberFormat implements Parcelable {
    public static final Parcelable.Creator<PhoneNumberFormat> CREATOR = new PhoneNumberFormatCreator();
    private String countryCode;
    /**
     * Mutable, unlike countryCode. Changing it changes equals and hashCode, so a format held as a
     * hash key must not be changed while it is stored.
     */
    private String phoneNumberCode;

    public static final class PhoneNumberFormatCreator implements android.os.Parcelable.Creator {
        public PhoneNumberFormat createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new PhoneNumberFormat(parcel.readString(), parcel.readString());
        }

        public PhoneNumberFormat[] newArray(int size) {
            return new PhoneNumberFormat[size];
        }
    }

    public PhoneNumberFormat(String countryCode, String phoneNumberCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(phoneNumberCode, "phoneNumberCode");
        this.countryCode = countryCode;
        this.phoneNumberCode = phoneNumberCode;
    }

    /**
     * component1 and component2 return the two codes in declared order for destructuring.
     */
    public final String component1() {
        return this.countryCode;
    }

    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneNumberFormat)) {
            return false;
        }
        PhoneNumberFormat phoneNumberFormat = (PhoneNumberFormat) obj;
        return Intrinsics.areEqual(this.countryCode, phoneNumberFormat.countryCode) && Intrinsics.areEqual(this.phoneNumberCode, phoneNumberFormat.phoneNumberCode);
    }

    public int hashCode() {
        // Example: codes "1" and "2" hash to 49 * 31 + 50 = 1569.
        return (this.countryCode.hashCode() * 31) + this.phoneNumberCode.hashCode();
    }

    public String toString() {
        return "PhoneNumberFormat(countryCode=" + this.countryCode + ", phoneNumberCode=" + this.phoneNumberCode + ")";
    }

    public final String component2() {
        return this.phoneNumberCode;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.countryCode);
        parcel.writeString(this.phoneNumberCode);
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getPhoneNumberCodeValue() {
        return this.phoneNumberCode;
    }

    public final void setPhoneNumberCodeValue(String phoneNumberCode) {
        Intrinsics.checkNotNullParameter(phoneNumberCode, "<set-?>");
        this.phoneNumberCode = phoneNumberCode;
    }
}
