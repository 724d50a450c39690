/*
 * Holds four non-null strings that describe how a currency value is shown: an identifier, a
 * pattern and two separators, all fixed at construction. equals and hashCode compare all four, and
 * the object moves between Android components through a Parcel. writeToParcel and the nested
 * creator write and read the strings in the same order. Several getters return a field that
 * another getter also returns under a different name.
 */
package form.field;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyDisplayFormat implements Parcelable {
	private final String formatId;
	private final String pattern;
	private final String currencySeparator;
	private final String decimalSeparator;
	/**
	 * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
	 * public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<CurrencyDisplayFormat> CREATOR = new CurrencyDisplayFormatCreator();
	
	public CurrencyDisplayFormat(String formatId, String pattern, String currencySeparator, String decimalSeparator) {
		Intrinsics.checkNotNullParameter(formatId, "formatId");
		Intrinsics.checkNotNullParameter(pattern, "pattern");
		Intrinsics.checkNotNullParameter(currencySeparator, "currencySeparator");
		Intrinsics.checkNotNullParameter(decimalSeparator, "decimalSeparator");
		this.formatId = formatId;
		this.pattern = pattern;
		this.currencySeparator = currencySeparator;
		this.decimalSeparator = decimalSeparator;
	}
	
	public final String getDecimalSeparator() {
		return this.decimalSeparator;
	}
	
	public final String getFormatId() {
		return this.formatId;
	}
	
	public final String getPattern() {
		return this.pattern;
	}
	
	/**
	 * Returns formatId, so it always gives the same value as getFormatId.
	 */
	public final String getFormatKey() {
		return this.formatId;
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
		if (!(other instanceof CurrencyDisplayFormat)) {
			return false;
		}
		CurrencyDisplayFormat cdf = (CurrencyDisplayFormat) other;
		if (!Intrinsics.areEqual(this.formatId, cdf.formatId)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.pattern, cdf.pattern)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.currencySeparator, cdf.currencySeparator)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.decimalSeparator, cdf.decimalSeparator)) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Combines the four fields with the multiplier 31, in the same order that equals compares
		// them, so equal objects give equal hashes.
		return ((this.formatId.hashCode() * 31 + this.pattern.hashCode()) * 31
				+ this.currencySeparator.hashCode()) * 31
				+ this.decimalSeparator.hashCode();
	}
	
	@Override
	public String toString() {
		return "CurrencyDisplayFormat(formatId=" + this.formatId + ", pattern=" + this.pattern + ", currencySeparator=" + this.currencySeparator + ", decimalSeparator=" + this.decimalSeparator + ")";
	}
	
	public final String getPatternText() {
		return this.pattern;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkNotNullParameter(dest, "dest");
		dest.writeString(this.formatId);
		dest.writeString(this.pattern);
		dest.writeString(this.currencySeparator);
		dest.writeString(this.decimalSeparator);
	}
	
	public final String getCurrencySeparator() {
		return this.currencySeparator;
	}
	
	public final String getDecimalSymbol() {
		return this.decimalSeparator;
	}
	
	/**
	 * Returns currencySeparator, so it gives the same value as getCurrencySeparator.
	 */
	public final String getCurrencySymbol() {
		return this.currencySeparator;
	}
	
	public static final class CurrencyDisplayFormatCreator implements Parcelable.Creator {
		@Override
		public final CurrencyDisplayFormat createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Java evaluates arguments left to right, so the four readString calls fill formatId,
			// pattern, currencySeparator and decimalSeparator in the order writeToParcel wrote
			// them.
			return new CurrencyDisplayFormat(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
		}
		
		@Override
		public final CurrencyDisplayFormat[] newArray(int size) {
			return new CurrencyDisplayFormat[size];
		}
	}
}
