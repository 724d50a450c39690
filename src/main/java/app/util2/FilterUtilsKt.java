/*
 * Helpers over untyped form-field lists and API errors. One splits one specific error's message
 * into codes. Two check whether fields of layout type 25 were filled in, or changed from their
 * loaded values. One reapplies a field state to named custom-field columns. Entries that are not
 * FormFieldsData are skipped before any field test.
 */
package app.util2;

import app.contacts.AppException;
import app.form.FormFieldsData;
import app.form.FormLayouts;
import app.res.ResourceIdsD;
import form.field.PhoneNumberFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class FilterUtilsKt {
    public static final List parseErrorCodes(AppException exception) {
        Intrinsics.checkNotNullParameter(exception, "<this>");
        try {
            // Only status 10023 is parsed; any other status, or any exception while reading the
            // message, gives an empty list. E.g. message "a,b" gives [a, b], while an empty
            // message gives a one-element list holding an empty string.
            if (exception.getStatusCode() != 10023) {
                return CollectionsKt.emptyList();
            }
            String errorMessage = exception.getErrorMessage();
            Intrinsics.checkNotNullExpressionValue(errorMessage, "getErrorMessage(...)");
            return StringsKt.split(errorMessage, new String[]{","}, false, 0);
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    // True when the two values differ once all spaces are removed.
    private static final boolean differsIgnoringSpaces(String first, String second) {
        return !Intrinsics.areEqual(StringsKt.replace(first, " ", "", false), StringsKt.replace(second, " ", "", false));
    }

    public static final boolean hasChangedPhoneField(List fields) {
        Intrinsics.checkNotNullParameter(fields, "<this>");
        Collection formFields = new ArrayList<>();
        for (Object element : fields) {
            if (element instanceof FormFieldsData) {
                formFields.add(element);
            }
        }
        Collection phoneFields = new ArrayList<>();
        // Keeps only fields whose layout type is 25, the same filter that hasEnteredPhoneField
        // uses.
        for (Object element : formFields) {
            if (((FormFieldsData) element).getLayoutField().getFieldType() == 25) {
                phoneFields.add(element);
            }
        }
        for (Object element : phoneFields) {
            FormFieldsData field = (FormFieldsData) element;
            String userEnteredData = field.getUserEnteredData();
            Object value = field.getLayoutField().getValue();
            String fetchedPhoneCode = null;
            // A layout value that is not a String counts as an empty stored number, and a missing
            // phone format counts as an empty country code.
            String fetchedPhoneNumber = value instanceof String ? (String) value : null;
            if (fetchedPhoneNumber == null) {
                fetchedPhoneNumber = "";
            }
            PhoneNumberFormat initialCountryFormat = field.getLayoutField().getPhoneNumberFormat();
            if (initialCountryFormat != null) {
                fetchedPhoneCode = initialCountryFormat.getPhoneNumberCodeValue();
            }
            String countryCode = fetchedPhoneCode == null ? "" : fetchedPhoneCode;
            // A change counts only when the user has typed something, so clearing the number never
            // returns true here. E.g. entered "98 765" against stored "98765" is equal once spaces
            // are removed, so the loop goes on to the code check.
            if (differsIgnoringSpaces(userEnteredData, fetchedPhoneNumber) && userEnteredData.length() > 0) {
                return true;
            }
            // Compares the field's initial phone code with the format's code, again only when the
            // entry is non-empty. The first changed field returns true; a list with no type-25
            // fields returns false.
            if (differsIgnoringSpaces(field.getInitialPhoneCode(), countryCode) && userEnteredData.length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static final boolean hasEnteredPhoneField(List fields) {
        Intrinsics.checkNotNullParameter(fields, "<this>");
        Collection formFields = new ArrayList<>();
        for (Object element : fields) {
            if (element instanceof FormFieldsData) {
                formFields.add(element);
            }
        }
        Collection phoneFields = new ArrayList<>();
        for (Object element : formFields) {
            if (((FormFieldsData) element).getLayoutField().getFieldType() == 25) {
                phoneFields.add(element);
            }
        }
        for (Object element : phoneFields) {
            FormFieldsData current = (FormFieldsData) element;
            // Returns true as soon as any type-25 field has non-empty entered text; an empty list
            // or one with no such fields gives false.
            if (current.getUserEnteredData().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each name in customFiledColumns, the first FormFieldsData whose layout field name equals
     * it gets applyFieldStateReactive with true and a resource string. Names with no matching
     * field are passed over, and a repeated name applies to the same field again.
     */
    public static final void applyCustomFieldColumns(List fields, List customFiledColumns) {
        Intrinsics.checkNotNullParameter(fields, "<this>");
        Intrinsics.checkNotNullParameter(customFiledColumns, "customFiledColumns");
        List formFields = new ArrayList<>();
        for (Object element : fields) {
            if (element instanceof FormFieldsData) {
                formFields.add(element);
            }
        }
        Collection updatedFields = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customFiledColumns, 10));
        // The column list is cast to strings, so a non-String element throws ClassCastException
        // here.
        for (String fieldName : (List<String>) customFiledColumns) {
            FormFieldsData data = null;
            for (Object element : formFields) {
                FormFieldsData candidate = (FormFieldsData) element;
                if (Intrinsics.areEqual(candidate.getLayoutField().getFieldName(), fieldName)) {
                    data = candidate;
                    break;
                }
            }
            if (data != null) {
                FormLayouts.applyFieldStateReactive(data, true, StringUtilsKt.getString2(ResourceIdsD.p));
            }
            updatedFields.add(data);
        }
    }
}
