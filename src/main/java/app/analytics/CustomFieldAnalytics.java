/*
 * Turns a lookup-field update into one of fifteen Apptics events, chosen by the form and the field
 * type. trackLookupUpdate is the only public entry point and is an instance method called through
 * INSTANCE. It picks one of three private helpers by formType, and each helper maps fieldType
 * values 17 to 21 to an event. Any other formType or fieldType sends nothing and raises no error.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import org.jetbrains.annotations.NotNull;

public final class CustomFieldAnalytics {

    @NotNull
    public static final CustomFieldAnalytics INSTANCE = new CustomFieldAnalytics();

    private CustomFieldAnalytics() {
    }

    /**
     * Maps fieldType to the add-form event: 17 sends db_lookup, 18 field_lookup, 19
     * relation_field, 20 api_lookup and 21 table_lookup. Other values return silently.
     */
    private final void trackAddFormLookup(int fieldType) {
        switch (fieldType) {
            case 17:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.add_form_db_lookup_updated);
                return;
            case 18:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.add_form_field_lookup_updated);
                return;
            case 19:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.add_form_relation_field_updated);
                return;
            case 20:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.add_form_api_lookup_updated);
                return;
            case 21:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.add_form_table_lookup_updated);
                return;
            default:
                return;
        }
    }

    /**
     * Uses the same fieldType-to-event mapping as trackAddFormLookup, with the edit_form events.
     */
    private final void trackEditFormLookup(int fieldType) {
        switch (fieldType) {
            case 17:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.edit_form_db_lookup_updated);
                return;
            case 18:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.edit_form_field_lookup_updated);
                return;
            case 19:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.edit_form_relation_field_updated);
                return;
            case 20:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.edit_form_api_lookup_updated);
                return;
            case 21:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.edit_form_table_lookup_updated);
                return;
            default:
                return;
        }
    }

    /**
     * Uses the same mapping again, with the transition_form events.
     */
    private final void trackTransitionFormLookup(int fieldType) {
        switch (fieldType) {
            case 17:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.transition_form_db_lookup_updated);
                return;
            case 18:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.transition_form_field_lookup_updated);
                return;
            case 19:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.transition_form_relation_field_updated);
                return;
            case 20:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.transition_form_api_lookup_updated);
                return;
            case 21:
                AnalyticsTracker.trackEvent(ZAEvents.custom_fields.transition_form_table_lookup_updated);
                return;
            default:
                return;
        }
    }

    /**
     * formType 0 selects the add helper, 1 the edit helper and 2 the transition helper. For
     * example, trackLookupUpdate(19, 1) reaches trackEditFormLookup and sends
     * edit_form_relation_field_updated, while trackLookupUpdate(19, 5) sends nothing.
     */
    public final void trackLookupUpdate(int fieldType, int formType) {
        if (formType == 0) {
            trackAddFormLookup(fieldType);
        } else {
            // The nested checks send formType 1 to the edit helper below and formType 2 to the
            // transition helper; any other value returns without tracking.
            if (formType != 1) {
                if (formType != 2) {
                    return;
                }
                trackTransitionFormLookup(fieldType);
                return;
            }
            trackEditFormLookup(fieldType);
        }
    }
}
