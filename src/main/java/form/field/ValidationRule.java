/*
 * An immutable rule tied to a portal, layout and field that pairs a condition string with a from
 * value and a to value; the strings are kept as given and nothing here parses them. It compares
 * and hashes by all six strings and travels through an Android Parcel, with writeToParcel and
 * Companion.createFromParcel sharing one field order. Only condition, fieldId, fromValue and
 * toValue have getters, yet portalId and layoutId still count in equality and in the parcel.
 */
package form.field;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationRule implements Parcelable {
    public static final Parcelable.Creator<ValidationRule> CREATOR = new Companion();
    private final String portalId;
    private final String layoutId;
    private final String fieldId;
    private final String condition;
    private final String fromValue;
    private final String toValue;

    /**
     * All six arguments must be non-null or the Kotlin check throws; empty strings pass.
     */
    public ValidationRule(String portalId, String layoutId, String fieldId, String condition, String fromValue, String toValue) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(fieldId, "fieldId");
        Intrinsics.checkNotNullParameter(condition, "condition");
        Intrinsics.checkNotNullParameter(fromValue, "fromValue");
        Intrinsics.checkNotNullParameter(toValue, "toValue");
        this.portalId = portalId;
        this.layoutId = layoutId;
        this.fieldId = fieldId;
        this.condition = condition;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    public final String getCondition() {
        return this.condition;
    }

    /**
     * The order is portalId, layoutId, fieldId, condition, fromValue, toValue; createFromParcel
     * reads the same sequence, so a change here must be mirrored there.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.portalId);
        dest.writeString(this.layoutId);
        dest.writeString(this.fieldId);
        dest.writeString(this.condition);
        dest.writeString(this.fromValue);
        dest.writeString(this.toValue);
    }

    /**
     * Zero: the parcel carries no file descriptors or other special objects.
     */
    public final int describeContents() {
        return 0;
    }

    /**
     * Two rules are equal only when all six strings match, including the two that have no getter.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ValidationRule) {
                ValidationRule rule = (ValidationRule)other;
                if (Intrinsics.areEqual(this.portalId, rule.portalId) && Intrinsics.areEqual(this.layoutId, rule.layoutId) && Intrinsics.areEqual(this.fieldId, rule.fieldId) && Intrinsics.areEqual(this.condition, rule.condition) && Intrinsics.areEqual(this.fromValue, rule.fromValue) && Intrinsics.areEqual(this.toValue, rule.toValue)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the six string hashes with factor 31 in field order, consistent with equals.
     */
    public int hashCode() {
        int result = this.portalId.hashCode();
        result = result * 31 + this.layoutId.hashCode();
        result = result * 31 + this.fieldId.hashCode();
        result = result * 31 + this.condition.hashCode();
        result = result * 31 + this.fromValue.hashCode();
        result = result * 31 + this.toValue.hashCode();
        return result;
    }

    public String toString() {
        return "ValidationRule(portalId=" + this.portalId + ", layoutId=" + this.layoutId + ", fieldId=" + this.fieldId + ", condition=" + this.condition + ", fromValue=" + this.fromValue + ", toValue=" + this.toValue + ")";
    }

    public final String getFieldId() {
        return this.fieldId;
    }

    public final String getFromValue() {
        return this.fromValue;
    }

    public final String getToValue() {
        return this.toValue;
    }

    public static final class Companion implements Creator {
        /**
         * Reads the six strings back in write order; a null string from the parcel makes the
         * constructor throw.
         */
        public ValidationRule createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String portalId = parcel.readString();
            String layoutId = parcel.readString();
            String fieldId = parcel.readString();
            String condition = parcel.readString();
            String fromValue = parcel.readString();
            String toValue = parcel.readString();
            return new ValidationRule(portalId, layoutId, fieldId, condition, fromValue, toValue);
        }

        /**
         * Sized array for the Parcelable framework; its slots start as null.
         */
        public ValidationRule[] newArray(int size) {
            return new ValidationRule[size];
        }
    }
}
