/*
 * Pairs a country code with a currency type string and carries the pair through an Android Parcel.
 * Unlike currencyType, countryCode can be replaced after construction through setCountryCode, and
 * both equals and hashCode read it.
 */
package form.field;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyType implements Parcelable {
	private String countryCode;
	private final String currencyType;
	public static final Parcelable.Creator<CurrencyType> CREATOR = new CurrencyTypeCreator();
	
	public CurrencyType(String countryCode, String currencyType) {
		Intrinsics.checkNotNullParameter(countryCode, "countryCode");
		Intrinsics.checkNotNullParameter(currencyType, "currencyType");
		this.countryCode = countryCode;
		this.currencyType = currencyType;
	}
	
	public final String getCountryCode() {
		return this.countryCode;
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof CurrencyType)) {
			return false;
		}
		CurrencyType ct = (CurrencyType) other;
		if (!Intrinsics.areEqual(this.countryCode, ct.countryCode)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.currencyType, ct.currencyType)) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// The hash is countryCode.hashCode() * 31 + currencyType.hashCode(), built from the same
		// two fields that equals compares.
		return this.countryCode.hashCode() * 31 + this.currencyType.hashCode();
	}
	
	@Override
	public String toString() {
		return "CurrencyType(countryCode=" + this.countryCode + ", currencyType=" + this.currencyType + ")";
	}
	
	public final String getCurrencyType() {
		return this.currencyType;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkNotNullParameter(dest, "dest");
		dest.writeString(this.countryCode);
		dest.writeString(this.currencyType);
	}
	
	/**
	 * Changing the code changes equals and hashCode, so an instance held as a key in a hash-based
	 * collection should not be changed while it is stored there. Null is rejected here, as it is
	 * in the constructor.
	 */
	public final void setCountryCode(String countryCode) {
		Intrinsics.checkNotNullParameter(countryCode, "<set-?>");
		this.countryCode = countryCode;
	}
	
	public static final class CurrencyTypeCreator implements Parcelable.Creator {
		@Override
		public final CurrencyType createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Reads countryCode and then currencyType, left to right, which mirrors the write
			// order in writeToParcel.
			return new CurrencyType(parcel.readString(), parcel.readString());
		}
		
		@Override
		public final CurrencyType[] newArray(int size) {
			return new CurrencyType[size];
		}
	}
}
