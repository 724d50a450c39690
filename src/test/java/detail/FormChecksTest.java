/*
 * Calls FormUtils and the filter utilities directly on FormFieldsData that the field helper
 * builds; the only view used is one inflated row. validateFormFields returns true when any field
 * fails, and marks each failing field through its isError and errorMessage observables, which
 * error reads back. Its boolean argument decides whether empty required fields fail, while format
 * and range rules are checked either way. The last test passes a server error body through
 * ApiResponseParser into an AppException with code 10023, then lets parseErrorCodes and
 * applyCustomFieldColumns mark the named fields.
 */
package detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.zoho.zohoflow.R;

import api.response.ApiResponseParser;
import app.blueprint3.ClientScriptBridge;
import app.contacts.AppException;
import app.form.FormFieldsData;
import app.form.FormUtils;
import app.form.fields.TextFieldView;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.util2.FilterUtilsKt;
import form.field.CurrencyType;
import form.field.LayoutField;
import form.field.ValidationRule;

/** The checks a job form makes before it is sent (the transition, edit and add forms share them), and the server's field errors (10023) put on the fields. */
@RunWith(RobolectricTestRunner.class)
public class FormChecksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a field whose column name also serves as its label and other names; across tests only
     * the type, the mandatory flag, the entered value and the rule change.
     */
    private static FormFieldsData field(String column, int type, boolean mandatory, String entered, ValidationRule rule) {
        LayoutField layoutField = new LayoutField("1", column, column, column, type, type, true, false, false, 2, "", new ArrayList<>(),
                "3", "4", true, mandatory, "", 1, column, new CurrencyType("", ""), null, false, rule, false, null);
        return new FormFieldsData(layoutField, entered);
    }

    /**
     * Builds a rule of kind between whose bounds are given as strings; the failure messages below
     * echo these bounds back.
     */
    private static ValidationRule between(String from, String to) {
        return new ValidationRule("1", "3", "f", "between", from, to);
    }

    /**
     * Returns the message only while the error flag is set, so a field whose flag is off reads as
     * null whatever message it holds.
     */
    private static String error(FormFieldsData field) {
        return Boolean.TRUE.equals(field.getIsError().getValue()) ? (String) field.getErrorMessage().getValue() : null;
    }

    @Test
    public void titleAndRequiredFieldsMustBeFilled() {
        FormFieldsData title = field("title", 0, false, "", null);
        // The title column is checked even though the field is not marked mandatory: empty fails
        // and filled passes.
        assertTrue(FormUtils.validateFormFields(Arrays.asList(title), true));
        title.setUserEnteredData("Broken chair");
        assertFalse(FormUtils.validateFormFields(Arrays.asList(title), true));

        // For a required field, a lone space, a checkbox value of 0 and a pick value of -1 each
        // count as unfilled; the optional empty field gets no error.
        FormFieldsData text = field("notes", 1, true, " ", null);
        FormFieldsData checkbox = field("agreed", 14, true, "0", null);
        FormFieldsData picked = field("team", 2, true, "-1", null);
        FormFieldsData optional = field("extra", 1, false, "", null);
        assertTrue(FormUtils.validateFormFields(Arrays.asList(text, checkbox, picked, optional), true));
        // The text for a missing value comes from getTypeLabel, chosen by the field's type and
        // name.
        assertEquals(FormUtils.getTypeLabel(1, "notes"), error(text));
        assertEquals(FormUtils.getTypeLabel(14, "agreed"), error(checkbox));
        assertEquals(FormUtils.getTypeLabel(2, "team"), error(picked));
        assertNull(error(optional));

        text.setUserEnteredData("Leg snapped");
        checkbox.setUserEnteredData("1");
        picked.setUserEnteredData("701");
        assertFalse(FormUtils.validateFormFields(Arrays.asList(text, checkbox, picked, optional), true));
        assertNull(error(text));
    }

    @Test
    public void formatsAndRangesAreCheckedEvenWhenRequiredOnesAreNot() {
        FormFieldsData emails = field("cc", 8, false, "ann@acme.example, not-an-address", null);
        FormFieldsData phone = field("phone", 9, false, "call me", null);
        // Text is checked by length: "ab" has 2 characters, which is under the lower bound of 3.
        FormFieldsData shortText = field("code", 0, false, "ab", between("3", "10"));
        // Numbers are checked by value: 50 is over the upper bound of 10.
        FormFieldsData number = field("qty", 4, false, "50", between("1", "10"));
        // 2.5 lies within 1 to 3, and 12.50 lies within 1 to 100, so neither field gets an error.
        FormFieldsData decimal = field("ratio", 6, false, "2.5", between("1", "3"));
        FormFieldsData amount = field("cost", 12, false, "12.50", between("1", "100"));
        FormFieldsData requiredEmpty = field("notes", 1, true, "", null);
        List<Object> form = Arrays.asList(emails, phone, shortText, number, decimal, amount, requiredEmpty);
        // With required checks off, the empty required notes field passes, yet the format and
        // range failures still make the result true.
        assertTrue(FormUtils.validateFormFields(form, false));
        assertEquals(context.getString(ResourceIdsD.invalidEmailMessage), error(emails));
        assertEquals(context.getString(ResourceIdsD.invalidPhoneMessage), error(phone));
        assertEquals(context.getString(ResourceIdsD.betweenLengthMessage, "3", "10"), error(shortText));
        assertEquals(context.getString(ResourceIdsD.betweenValueMessage, "1", "10"), error(number));
        assertNull(error(decimal));
        assertNull(error(amount));
        assertNull(error(requiredEmpty));

        emails.setUserEnteredData("ann@acme.example, ben@acme.example");
        phone.setUserEnteredData("+1 555 0100");
        shortText.setUserEnteredData("abc");
        number.setUserEnteredData("7");
        // Once every value fits its format and range, the same list validates with no failure.
        assertFalse(FormUtils.validateFormFields(form, false));
    }

    @Test
    public void aMaskedFieldShowsTheMaskButSavesItsStoredValue() {
        // Only the ninth argument differs from the field helper's, and the assertions show it
        // makes the field display masked.
        LayoutField layoutField = new LayoutField("1", "code", "code", "code", 0, 0, true, false, true, 2, "", new ArrayList<>(),
                "3", "4", true, false, "", 1, "code", new CurrencyType("", ""), null, false, null, false, null);
        FormFieldsData code = new FormFieldsData(layoutField, "4711");
        View row = LayoutInflater.from(context).inflate(ResourceIdsA.form_field_row, null);
        new TextFieldView(new ClientScriptBridge(context, "1"), row, ProcessLifecycleOwner.get()).bindField(code);
        // The bound row shows asterisks while prepareFormFields still returns the entered 4711, so
        // the mask affects only the display.
        assertEquals("*****", ((TextView) row.findViewById(ResourceIds.field_value)).getText().toString());
        assertEquals("4711", FormUtils.prepareFormFields(Arrays.asList(code)).get(0).getDefaultValue());
    }

    @Test
    public void aFileFieldWaitsForItsVideosToBeProcessed() {
        FormFieldsData files = field("attachments", 7, false, "", null);
        // One video still processing makes the file field fail, even though it is optional and
        // empty.
        files.setNoOfVideoProcessing(1);
        assertTrue(FormUtils.validateFormFields(Arrays.asList(files), true));
        // The toast is posted to the main looper, so the looper is idled before the latest toast
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(ResourceIdsD.videoProcessingMessage),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
    }

    @Test
    public void theServersPhoneErrorsShowOnTheirFields() {
        FormFieldsData phone = field("customfield_phone1", 25, false, "12", null);
        FormFieldsData other = field("customfield_shorttext1", 1, false, "ok", null);
        String body = "{\"result\":{\"message\":\"Some values are not valid.\",\"errors\":"
                + "{\"customfield_phone1\":\"Enter a valid phone number.\",\"customfield_shorttext1\":\"Too long.\"}}}";
        // The body names two columns, but only the phone field ends up marked. The parser's column
        // list travels as the comma-joined message of an AppException carrying code 10023.
        List<String> phoneFields = ApiResponseParser.getResultPhoneErrors(body);
        AppException refusal = new AppException(6).setErrorMessage(String.join(",", phoneFields)).setErrorCode(10023);
        FilterUtilsKt.applyCustomFieldColumns(Arrays.asList(phone, other), FilterUtilsKt.parseErrorCodes(refusal));
        assertEquals(context.getString(ResourceIdsD.p), error(phone));
        assertNull(error(other));
        // The same column in an error with code 400 yields no entries, so marking fields depends
        // on the code as well as the message.
        assertTrue(FilterUtilsKt.parseErrorCodes(new AppException(6).setErrorMessage("customfield_phone1").setErrorCode(400)).isEmpty());
    }
}
