/*
 * Item model for one sub-form in the form list. It pairs a SubFormLayout with a row list and two
 * MutableLiveData values, isError and errorMessage, which the apply helpers in FormLayouts write.
 * equals, hashCode and toString cover all four fields, as a data class would.
 */
package app.form;

import androidx.lifecycle.MutableLiveData;

import app.util2.PortalUtilsKt;
import form.field.SubFormLayout;
import form.field.SubFormRow;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SubFormFieldsData {
    private final SubFormLayout subFormLayout;
    private final List newSubFormRows;
    private MutableLiveData isError;
    private MutableLiveData errorMessage;

    public SubFormFieldsData(SubFormLayout subFormLayout, List newSubFormRows, MutableLiveData isError, MutableLiveData errorMessage) {
        Intrinsics.checkNotNullParameter(subFormLayout, "subFormLayout");
        Intrinsics.checkNotNullParameter(newSubFormRows, "newSubFormRows");
        Intrinsics.checkNotNullParameter(isError, "isError");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.subFormLayout = subFormLayout;
        this.newSubFormRows = newSubFormRows;
        this.isError = isError;
        this.errorMessage = errorMessage;
    }

    /**
     * Default-argument constructor: each set bit in i replaces one argument, 2 for rows, 4 for
     * isError and 8 for errorMessage. Example: i = 14 sets all three, giving copyList of the
     * layout's rows, LiveData(false) and LiveData(""). With i = 0 every argument is kept as
     * passed. No bit covers subFormLayout, so it is always required.
     */
    public SubFormFieldsData(SubFormLayout subFormLayout, List newSubFormRows, MutableLiveData isError, MutableLiveData errorMessage, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(subFormLayout, (i & 2) != 0 ? PortalUtilsKt.copyList(subFormLayout.getRows()) : newSubFormRows, (i & 4) != 0 ? new MutableLiveData(false) : isError, (i & 8) != 0 ? new MutableLiveData("") : errorMessage);
    }

    public final MutableLiveData getErrorMessage() {
        return this.errorMessage;
    }

    public final List<SubFormRow> getNewSubFormRows() {
        return this.newSubFormRows;
    }

    public final SubFormLayout getSubFormLayout() {
        return this.subFormLayout;
    }

    public final MutableLiveData getIsError() {
        return this.isError;
    }

    /**
     * LiveData does not override equals, so two instances compare equal only when they share the
     * very same isError and errorMessage objects, not merely objects holding equal values.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubFormFieldsData)) {
            return false;
        }
        SubFormFieldsData other = (SubFormFieldsData) obj;
        if (!Intrinsics.areEqual(this.subFormLayout, other.subFormLayout)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newSubFormRows, other.newSubFormRows)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isError, other.isError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, other.errorMessage)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the four field hashes with the usual multiplier of 31, matching the fields that equals
     * compares.
     */
    public int hashCode() {
        return (((((this.subFormLayout.hashCode() * 31) + this.newSubFormRows.hashCode()) * 31) + this.isError.hashCode()) * 31) + this.errorMessage.hashCode();
    }

    public String toString() {
        return "FormSubFormFieldsData(subFormLayout=" + this.subFormLayout + ", newSubFormRows=" + this.newSubFormRows + ", isError=" + this.isError + ", errorMessage=" + this.errorMessage + ')';
    }
}
