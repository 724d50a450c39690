/*
 * Mutable state for one form field: the LayoutField it is built from, the user's text, two
 * attachment lists, a count of videos being processed, a LiveData error flag and message, the
 * starting phone code and two UI flags. The mask constructor fills in defaults, the two-argument
 * constructor sets every default except the text, and equals, hashCode and toString cover all ten
 * fields.
 */
package app.form;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import com.zoho.zohoflow.attachments.view.ImagePreviewActivity;

import app.attachment.model.LocalAttachment;

import form.field.LayoutField;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** Data for form fields including layout field, user entered data, attachments, and UI state. */
public final class FormFieldsData {

    /**
     * Holds the caller's list reference; no copy is made, so changes made through
     * getNewlyAddedAttachmentList are seen by every holder of the same list.
     */
    private final List newlyAddedAttachmentList;
    private final LayoutField layoutField;
    private boolean isNeedToForceBinding;
    private boolean isNeedToShowKeyBoard;
    /**
     * Changed only through setNoOfVideoProcessing; the class neither bounds nor decrements it by
     * itself.
     */
    private int noOfVideoProcessing;
    /**
     * The LiveData objects are handed out by getters, so observers and writers share them; equals
     * compares them with their own equals.
     */
    private MutableLiveData isError;
    private MutableLiveData errorMessage;
    private List allAttachmentList;
    private String userEnteredData;
    /**
     * Final: unlike userEnteredData, it keeps the code the field started with.
     */
    private final String initialPhoneCode;

    /**
     * Every reference argument must be non-null; the Kotlin null checks throw before any field is
     * assigned.
     */
    public FormFieldsData(LayoutField layoutField, String userEnteredData, List newlyAddedAttachmentList, List allAttachmentList, int noOfVideoProcessing, MutableLiveData isError, MutableLiveData errorMessage, String initialPhoneCode, boolean isNeedToForceBinding, boolean isNeedToShowKeyBoard) {
        Intrinsics.checkNotNullParameter(layoutField, "layoutField");
        Intrinsics.checkNotNullParameter(userEnteredData, "userEnteredData");
        Intrinsics.checkNotNullParameter(newlyAddedAttachmentList, "newlyAddedAttachmentList");
        Intrinsics.checkNotNullParameter(allAttachmentList, "allAttachmentList");
        Intrinsics.checkNotNullParameter(isError, "isError");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Intrinsics.checkNotNullParameter(initialPhoneCode, "initialPhoneCode");
        this.layoutField = layoutField;
        this.userEnteredData = userEnteredData;
        this.newlyAddedAttachmentList = newlyAddedAttachmentList;
        this.allAttachmentList = allAttachmentList;
        this.noOfVideoProcessing = noOfVideoProcessing;
        this.isError = isError;
        this.errorMessage = errorMessage;
        this.initialPhoneCode = initialPhoneCode;
        this.isNeedToForceBinding = isNeedToForceBinding;
        this.isNeedToShowKeyBoard = isNeedToShowKeyBoard;
    }

    /**
     * Each set bit in defaultMask swaps in a default for one argument: 2 the text, 4 and 8 new
     * empty lists, 0x10 zero, 0x20 a LiveData of false, 0x40 a LiveData of "", 0x80 the phone
     * code, 0x100 and 0x200 false. Bit 1 is never read, so layoutField is always used as given.
     */
    public FormFieldsData(LayoutField layoutField, String userEnteredData, List newlyAddedAttachmentList, List allAttachmentList, int noOfVideoProcessing, MutableLiveData isError, MutableLiveData errorMessage, String initialPhoneCode, boolean isNeedToForceBinding, boolean isNeedToShowKeyBoard, int defaultMask, DefaultConstructorMarker defaultConstructorMarker) {
        // With bit 0x80 set, the phone code is the layout's phone number format code value, or ""
        // when the format or that value is null; with bit 2 set, the text comes from
        // FormLayouts.getDisplayValue(layoutField).
        this(layoutField,
                (defaultMask & 2) != 0 ? FormLayouts.getDisplayValue(layoutField) : userEnteredData,
                (defaultMask & 4) != 0 ? new ArrayList<>() : newlyAddedAttachmentList,
                (defaultMask & 8) != 0 ? new ArrayList<>() : allAttachmentList,
                (defaultMask & 0x10) != 0 ? 0 : noOfVideoProcessing,
                (defaultMask & 0x20) != 0 ? new MutableLiveData(Boolean.FALSE) : isError,
                (defaultMask & 0x40) != 0 ? new MutableLiveData("") : errorMessage,
                (defaultMask & 0x80) != 0 ? (layoutField.getPhoneNumberFormat() == null || layoutField.getPhoneNumberFormat().getPhoneNumberCodeValue() == null ? "" : layoutField.getPhoneNumberFormat().getPhoneNumberCodeValue()) : initialPhoneCode,
                (defaultMask & 0x100) != 0 ? false : isNeedToForceBinding,
                (defaultMask & 0x200) != 0 ? false : isNeedToShowKeyBoard);
    }

    // The Kotlin callers' form that leaves every argument after userEnteredData at its default.
    public FormFieldsData(LayoutField layoutField, String userEnteredData) {
        // Worked: 0x3FC has 0x4 through 0x200 all set and 0x2 clear, so 0x3FC & 2 = 0 keeps
        // userEnteredData while 0x3FC & 4 = 4 gives a fresh list; the nulls passed here are never
        // stored.
        this(layoutField, userEnteredData, null, null, 0, null, null, null, false, false, 0x3FC, null);
    }

    /**
     * Returns the stored list itself; callers that add to it change this object's state and hash
     * code.
     */
    public List<ImagePreviewActivity.PreviewAttachment> getAllAttachmentList() {
        return this.allAttachmentList;
    }

    public MutableLiveData getErrorMessage() {
        return this.errorMessage;
    }

    public String getInitialPhoneCode() {
        return this.initialPhoneCode;
    }

    public LayoutField getLayoutField() {
        return this.layoutField;
    }

    public List<LocalAttachment> getNewlyAddedAttachmentList() {
        return this.newlyAddedAttachmentList;
    }

    public final int getNoOfVideoProcessing() {
        return this.noOfVideoProcessing;
    }

    public MutableLiveData getIsError() {
        return this.isError;
    }

    public String getUserEnteredData() {
        return this.userEnteredData;
    }

    /**
     * Compares field by field in the primary constructor's order, with noOfVideoProcessing and the
     * two flags compared as primitives.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FormFieldsData)) {
            return false;
        }
        FormFieldsData formFieldsData = (FormFieldsData) other;
        if (!Intrinsics.areEqual(this.layoutField, formFieldsData.layoutField) || !Intrinsics.areEqual(this.userEnteredData, formFieldsData.userEnteredData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newlyAddedAttachmentList, formFieldsData.newlyAddedAttachmentList) || !Intrinsics.areEqual(this.allAttachmentList, formFieldsData.allAttachmentList)) {
            return false;
        }
        if (this.noOfVideoProcessing != formFieldsData.noOfVideoProcessing) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isError, formFieldsData.isError)) {
            return false;
        }
        return Intrinsics.areEqual(this.errorMessage, formFieldsData.errorMessage) &&
                Intrinsics.areEqual(this.initialPhoneCode, formFieldsData.initialPhoneCode) &&
                this.isNeedToForceBinding == formFieldsData.isNeedToForceBinding &&
                this.isNeedToShowKeyBoard == formFieldsData.isNeedToShowKeyBoard;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over all ten fields. Because userEnteredData, the count, the
        // flags and the list contents can change, an instance used as a HashMap key or HashSet
        // entry must not be changed while it is stored.
        return ((((((((this.layoutField.hashCode() * 31 + this.userEnteredData.hashCode()) * 31
                + this.newlyAddedAttachmentList.hashCode()) * 31 + this.allAttachmentList.hashCode()) * 31
                + Integer.hashCode(this.noOfVideoProcessing)) * 31 + this.isError.hashCode()) * 31
                + this.errorMessage.hashCode()) * 31 + this.initialPhoneCode.hashCode()) * 31
                + Boolean.hashCode(this.isNeedToForceBinding)) * 31 + Boolean.hashCode(this.isNeedToShowKeyBoard);
    }

    public final boolean isNeedToForceBinding() {
        return this.isNeedToForceBinding;
    }

    public final boolean isNeedToShowKeyBoard() {
        return this.isNeedToShowKeyBoard;
    }

    /**
     * The flag setters have no side effects; whatever reads isNeedToForceBinding or
     * isNeedToShowKeyBoard decides what they trigger.
     */
    public final void setNeedToForceBinding(boolean isNeedToForceBinding) {
        this.isNeedToForceBinding = isNeedToForceBinding;
    }

    public final void setNeedToShowKeyBoard(boolean isNeedToShowKeyBoard) {
        this.isNeedToShowKeyBoard = isNeedToShowKeyBoard;
    }

    public final void setNoOfVideoProcessing(int noOfVideoProcessing) {
        this.noOfVideoProcessing = noOfVideoProcessing;
    }

    /**
     * Rejects null, keeping the constructor's non-null rule for the text.
     */
    public final void setUserEnteredData(String userEnteredData) {
        Intrinsics.checkNotNullParameter(userEnteredData, "<set-?>");
        this.userEnteredData = userEnteredData;
    }

    @Override
    public String toString() {
        LayoutField layoutField = this.layoutField;
        String userEnteredData = this.userEnteredData;
        List newlyAddedAttachmentList = this.newlyAddedAttachmentList;
        List allAttachmentList = this.allAttachmentList;
        int noOfVideoProcessing = this.noOfVideoProcessing;
        MutableLiveData isError = this.isError;
        MutableLiveData errorMessage = this.errorMessage;
        String initialPhoneCode = this.initialPhoneCode;
        boolean isNeedToForceBinding = this.isNeedToForceBinding;
        // Lists all ten fields in constructor order, printing each LiveData and list with its own
        // toString.
        return "FormFieldsData(layoutField=" + layoutField + ", userEnteredData=" + userEnteredData + ", newlyAddedAttachmentList=" + newlyAddedAttachmentList + ", allAttachmentList=" + allAttachmentList + ", noOfVideoProcessing=" + noOfVideoProcessing + ", isError=" + isError + ", errorMessage=" + errorMessage + ", initialPhoneCode=" + initialPhoneCode + ", isNeedToForceBinding=" + isNeedToForceBinding + ", isNeedToShowKeyBoard=" + this.isNeedToShowKeyBoard + ")";
    }
}
