/*
 * Turns a form's sections, layout fields and sub-form layouts into one flat, ordered list of
 * adapter items: Section headers, FormFieldsData for single fields and SubFormFieldsData for
 * sub-forms. Fields are grouped by comparing their section id with a section's or layout's record
 * id, and each group is sorted by sequence number. The other helpers pick the text a field
 * displays and write error state into the two LiveData objects each item holds, using setValue or
 * postValue depending on the thread.
 */
package app.form;

import app.util2.UiExtensionsKt;
import form.field.LayoutField;
import form.field.Section;
import form.field.SubFormLayout;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class FormLayouts {
    /**
     * Builds items in the order of the sections list. A plain section is followed by its own
     * fields, and a sub-form section by one or more sub-form items. With no sections at all, the
     * visible non-zero-precision fields come first and every sub-form layout after them, with no
     * headers.
     */
    public static final List<Object> buildSectionItems(List sections, List layoutFields, List subFormLayouts) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        Intrinsics.checkNotNullParameter(layoutFields, "layoutFields");
        Intrinsics.checkNotNullParameter(subFormLayouts, "subFormLayouts");
        ArrayList items = new ArrayList();
        if (!sections.isEmpty()) {
            for (Object sectionItem : sections) {
                Section section = (Section) sectionItem;
                // A sub-form section is emitted only if at least one visible, non-zero-precision
                // field names it as its section. If none does, nothing is added for it, not even
                // the header.
                if (section.isSubForm()) {
                    // Only the first visible field of the section decides how its sub-form items are built
                    for (Object fieldItem : layoutFields) {
                        LayoutField layoutField = (LayoutField) fieldItem;
                        if (layoutField.isVisible2() && layoutField.getPrecision() != 0 && Intrinsics.areEqual(layoutField.getSectionIdValue(), section.getRecordId())) {
                            List<SubFormLayout> list = subFormLayouts;
                            boolean missingSubFormLayout = true;
                            // missingSubFormLayout stays true when no sub-form layout shares the
                            // section's record id, which includes the case of an empty layout
                            // list.
                            if (!list.isEmpty()) {
                                Iterator it = list.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    if (Intrinsics.areEqual(((SubFormLayout) it.next()).getRecordId(), section.getRecordId())) {
                                        missingSubFormLayout = false;
                                        break;
                                    }
                                }
                            }
                            // With no layout for this section, one is built from the section's own
                            // portal id, layout id, record id and name, holding the section's
                            // visible, non-zero-precision fields.
                            if (missingSubFormLayout) {
                                items.add(section);
                                String portalId = section.getPortalId();
                                String layoutIdValue = section.getLayoutIdValue();
                                String recordId = section.getRecordId();
                                String name = section.getName();
                                Iterable<LayoutField> fields = layoutFields;
                                ArrayList columnFields = new ArrayList();
                                for (Object obj : fields) {
                                    LayoutField layoutField2 = (LayoutField) obj;
                                    if (layoutField2.isVisible2() && layoutField2.getPrecision() != 0 && Intrinsics.areEqual(layoutField2.getSectionIdValue(), section.getRecordId())) {
                                        columnFields.add(obj);
                                    }
                                }
                                // compareValues puts a null sequence number before any non-null
                                // one. sortedWith is stable, so fields with equal numbers keep
                                // their input order; the same holds for every sort in this class.
                                List sortedFields = CollectionsKt.sortedWith(columnFields, new Comparator() {
    @Override
    public final int compare(Object o, Object o2) {
        return ComparisonsKt.compareValues(((LayoutField) o).getSequenceNoValue(), ((LayoutField) o2).getSequenceNoValue());
    }
});
                                // Mask 14 sets bits 2, 4 and 8 of the SubFormFieldsData
                                // constructor, so rows, isError and errorMessage all take their
                                // defaults from the layout just built.
                                items.add(new SubFormFieldsData(new SubFormLayout(portalId, layoutIdValue, recordId, name, -1, -1, sortedFields, new ArrayList(), false, 256, null), null, null, null, 14, null));
                            } else {
                                // One or more layouts share the section's record id. The header is
                                // added once, and each matching layout follows it in list order.
                                items.add(section);
                                ArrayList matchingLayouts = new ArrayList();
                                for (Object obj : subFormLayouts) {
                                    if (Intrinsics.areEqual(((SubFormLayout) obj).getRecordId(), section.getRecordId())) {
                                        matchingLayouts.add(obj);
                                    }
                                }
                                for (Object obj : matchingLayouts) {
                                    SubFormLayout subFormLayout = (SubFormLayout) obj;
                                    ArrayList subFormFields = new ArrayList();
                                    // Here fields are matched by section id only; neither
                                    // visibility nor precision is tested in this branch.
                                    for (Object obj2 : layoutFields) {
                                        if (Intrinsics.areEqual(((LayoutField) obj2).getSectionIdValue(), subFormLayout.getRecordId())) {
                                            subFormFields.add(obj2);
                                        }
                                    }
                                    // Mask 447 has every bit set except 64, so only the seventh
                                    // argument, the sorted field list, is supplied by this call
                                    // and the others fall back to their defaults.
                                    items.add(new SubFormFieldsData(SubFormLayout.copyWithDefaults$default(subFormLayout, null, null, null, null, 0, 0, CollectionsKt.sortedWith(subFormFields, new Comparator() {
    @Override
    public final int compare(Object o, Object o2) {
        return ComparisonsKt.compareValues(((LayoutField) o).getSequenceNoValue(), ((LayoutField) o2).getSequenceNoValue());
    }
}), null, false, 447, null), null, null, null, 14, null));
                                }
                            }
                            // Ends the field scan at the first match, so each section is handled
                            // once however many of its fields qualify.
                            break;
                        }
                    }
                } else {
                    // Plain section: the header first, then the visible, non-zero-precision fields
                    // of this section, sorted and each wrapped in a new FormFieldsData.
                    items.add(section);
                    Iterable fields = layoutFields;
                    ArrayList visibleFields = new ArrayList();
                    for (Object obj2 : fields) {
                        LayoutField layoutField3 = (LayoutField) obj2;
                        if (layoutField3.isVisible2() && layoutField3.getPrecision() != 0) {
                            visibleFields.add(obj2);
                        }
                    }
                    Iterable<LayoutField> visibleList = visibleFields;
                    ArrayList sectionFields = new ArrayList();
                    for (Object obj3 : visibleList) {
                        if (Intrinsics.areEqual(((LayoutField) obj3).getSectionIdValue(), section.getRecordId())) {
                            sectionFields.add(obj3);
                        }
                    }
                    Iterable<LayoutField> sortedFields = CollectionsKt.sortedWith(sectionFields, new Comparator() {
    @Override
    public final int compare(Object o, Object o2) {
        return ComparisonsKt.compareValues(((LayoutField) o).getSequenceNoValue(), ((LayoutField) o2).getSequenceNoValue());
    }
});
                    // collectionSizeOrDefault presizes the list to the number of sorted fields,
                    // falling back to 10 only for a non-Collection iterable.
                    Collection fieldItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedFields, 10));
                    for (LayoutField layoutField4 : sortedFields) {
                        fieldItems.add(new FormFieldsData(layoutField4, null, null, null, 0, null, null, null, false, false, 1022, null));
                    }
                    for (Object fieldItem : fieldItems) {
                        items.add((FormFieldsData) fieldItem);
                    }
                }
            }
        } else {
            // No sections: no section matching takes place, and fields whose section id points at
            // a sub-form are still listed here as loose fields.
            Iterable fields = layoutFields;
            ArrayList visibleFields = new ArrayList();
            for (Object obj4 : fields) {
                LayoutField layoutField5 = (LayoutField) obj4;
                if (layoutField5.isVisible2() && layoutField5.getPrecision() != 0) {
                    visibleFields.add(obj4);
                }
            }
            Iterable<LayoutField> sortedFields = CollectionsKt.sortedWith(visibleFields, new Comparator() {
    @Override
    public final int compare(Object o, Object o2) {
        return ComparisonsKt.compareValues(((LayoutField) o).getSequenceNoValue(), ((LayoutField) o2).getSequenceNoValue());
    }
});
            Collection fieldItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedFields, 10));
            for (LayoutField layoutField6 : sortedFields) {
                fieldItems.add(new FormFieldsData(layoutField6, null, null, null, 0, null, null, null, false, false, 1022, null));
            }
            items.addAll(fieldItems);
            // Each layout is wrapped as it is; mask 14 gives it default rows and a new pair of
            // error LiveData objects.
            Collection subFormItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(subFormLayouts, 10));
            Iterator it2 = subFormLayouts.iterator();
            while (it2.hasNext()) {
                subFormItems.add(new SubFormFieldsData((SubFormLayout) it2.next(), null, null, null, 14, null));
            }
            items.addAll(subFormItems);
        }
        return items;
    }

    /**
     * Loose fields lead the result and sub-form sections follow. A section is added only when it
     * has a visible, non-zero-precision field and at least one sub-form layout shares its record
     * id; plain sections get no header. Example: fields A in section S1, which has a layout, and B
     * in section S2, which has none, both visible with non-zero precision, give [B, S1, sub-form
     * of S1].
     */
    public static final List buildFilteredSectionItems(List sections, List layoutFields, List subFormLayouts) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        Intrinsics.checkNotNullParameter(layoutFields, "layoutFields");
        Intrinsics.checkNotNullParameter(subFormLayouts, "subFormLayouts");
        ArrayList items = new ArrayList();
        // Fields not taken by a sub-form; they are added in front of the result at the end
        Ref.ObjectRef remainingFields = new Ref.ObjectRef();
        // Starts as the caller's own list. Each sub-form section swaps in a new filtered list, so
        // this method never modifies layoutFields.
        remainingFields.element = layoutFields;
        Iterator it = sections.iterator();
        while (it.hasNext()) {
            Section section = (Section) it.next();
            Iterator it2 = layoutFields.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                LayoutField layoutField = (LayoutField) it2.next();
                if (layoutField.isVisible2() && layoutField.getPrecision() != 0 && Intrinsics.areEqual(layoutField.getSectionIdValue(), section.getRecordId())) {
                    if (!subFormLayouts.isEmpty()) {
                        Iterator it3 = subFormLayouts.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            } else if (Intrinsics.areEqual(((SubFormLayout) it3.next()).getRecordId(), section.getRecordId())) {
                                // This is the first layout sharing the section's record id, so the
                                // header is added and every matching layout is handled in one pass
                                // below.
                                items.add(section);
                                List list = (List) remainingFields.element;
                                Collection otherFields = new ArrayList();
                                for (Object obj : list) {
                                    // Removes every field of this section from the loose list,
                                    // visible or not. Only the visible, non-zero-precision ones
                                    // reappear inside the sub-form items built below.
                                    if (!Intrinsics.areEqual(((LayoutField) obj).getSectionIdValue(), section.getRecordId())) {
                                        otherFields.add(obj);
                                    }
                                }
                                remainingFields.element = (List) otherFields;
                                ArrayList matchingLayouts = new ArrayList();
                                for (Object obj : subFormLayouts) {
                                    if (Intrinsics.areEqual(((SubFormLayout) obj).getRecordId(), section.getRecordId())) {
                                        matchingLayouts.add(obj);
                                    }
                                }
                                for (Object obj : matchingLayouts) {
                                    SubFormLayout subFormLayout = (SubFormLayout) obj;
                                    ArrayList subFormFields = new ArrayList();
                                    for (Object obj2 : layoutFields) {
                                        LayoutField subFormField = (LayoutField) obj2;
                                        // Unlike the matching branch of buildSectionItems,
                                        // sub-form fields here must also be visible with non-zero
                                        // precision.
                                        if (Intrinsics.areEqual(subFormField.getSectionIdValue(), subFormLayout.getRecordId()) && subFormField.isVisible2() && subFormField.getPrecision() != 0) {
                                            subFormFields.add(obj2);
                                        }
                                    }
                                    // Same mask 447 as in buildSectionItems: only the sorted field
                                    // list is supplied.
                                    items.add(new SubFormFieldsData(SubFormLayout.copyWithDefaults$default(subFormLayout, null, null, null, null, 0, 0, CollectionsKt.sortedWith(subFormFields, new Comparator() {
    @Override
    public final int compare(Object o, Object o2) {
        return ComparisonsKt.compareValues(((LayoutField) o).getSequenceNoValue(), ((LayoutField) o2).getSequenceNoValue());
    }
}), null, false, 447, null), null, null, null, 14, null));
                                }
                                // All matching layouts were already added above, so the layout
                                // scan stops here; continuing would add them a second time.
                                break;
                            }
                        }
                    }
                    // Leaves the field scan after the first qualifying field, whether or not the
                    // section had a sub-form layout.
                    break;
                }
            }
        }
        Iterable remaining = (Iterable) remainingFields.element;
        ArrayList keptFields = new ArrayList();
        for (Object obj2 : remaining) {
            // Loose fields are filtered on precision only. Visibility is not tested at this stage,
            // so an invisible field with non-zero precision still appears.
            if (((LayoutField) obj2).getPrecision() != 0) {
                keptFields.add(obj2);
            }
        }
        Iterable sortedFields = CollectionsKt.sortedWith(keptFields, new Comparator() {
    @Override
    public final int compare(Object o, Object o2) {
        return ComparisonsKt.compareValues(((LayoutField) o).getSequenceNoValue(), ((LayoutField) o2).getSequenceNoValue());
    }
});
        Collection fieldItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedFields, 10));
        Iterator it4 = sortedFields.iterator();
        while (it4.hasNext()) {
            fieldItems.add(new FormFieldsData((LayoutField) it4.next(), null, null, null, 0, null, null, null, false, false, 1022, null));
        }
        // Inserting at index 0 places the loose fields before every section header and sub-form
        // item gathered above.
        items.addAll(0, (List) fieldItems);
        return items;
    }


    /**
     * Prefers defaultValue when it is a non-blank String other than "-" or "null". Otherwise it
     * returns defaultValueString unless that is blank or "null", in which case it returns an empty
     * string. Example: defaultValue "-" with defaultValueString "12" yields "12". A non-String
     * defaultValue, such as a number, is passed over the same way.
     */
    public static final String getDisplayValue(LayoutField layoutField) {
        Intrinsics.checkNotNullParameter(layoutField, "<this>");
        String str = null;
        Object defaultValue = layoutField.getDefaultValue();
        if (defaultValue instanceof String) {
            str = (String) defaultValue;
        }
        if (str != null && !StringsKt.isBlank(str) && !Intrinsics.areEqual(layoutField.getDefaultValue(), "-") && !Intrinsics.areEqual(layoutField.getDefaultValue(), "null")) {
            Object defaultValue2 = layoutField.getDefaultValue();
            if (!(defaultValue2 instanceof String)) {
                defaultValue2 = null;
            }
            String text = (String) defaultValue2;
            return text == null ? "" : text;
        } else if (StringsKt.isBlank(layoutField.getDefaultValueString()) || Intrinsics.areEqual(layoutField.getDefaultValueString(), "null")) {
            return "";
        } else {
            String defaultValueString = layoutField.getDefaultValueString();
            return defaultValueString == null ? "" : defaultValueString;
        }
    }

    /**
     * postValue may be called from any thread. LiveData delivers the value later on the main
     * thread, and if several posts arrive before delivery, only the last one for each LiveData is
     * seen.
     */
    public static final void applyFieldState(FormFieldsData formFieldsData, boolean isError, String errorMessage) {
        Intrinsics.checkNotNullParameter(formFieldsData, "<this>");
        formFieldsData.getErrorMessage().postValue(errorMessage);
        formFieldsData.getIsError().postValue(Boolean.valueOf(isError));
    }

    /**
     * Sub-form counterpart of applyFieldState, posting to the SubFormFieldsData's own two LiveData
     * objects.
     */
    public static final void applySubFormState(SubFormFieldsData subFormFieldsData, boolean isError, String errorMessage) {
        Intrinsics.checkNotNullParameter(subFormFieldsData, "<this>");
        subFormFieldsData.getErrorMessage().postValue(errorMessage);
        subFormFieldsData.getIsError().postValue(Boolean.valueOf(isError));
    }

    public static final void applyFieldStateReactive(FormFieldsData formFieldsData, boolean isError, String errorMessage) {
        Intrinsics.checkNotNullParameter(formFieldsData, "<this>");
        // On the main thread both values go through setValue. On any other thread the call is handed to
        // applyFieldState, which uses postValue.
        if (UiExtensionsKt.isMainThread()) {
            // setValue dispatches at once, so the new message is already in place when observers
            // of isError are notified.
            formFieldsData.getErrorMessage().setValue(errorMessage);
            formFieldsData.getIsError().setValue(Boolean.valueOf(isError));
            return;
        }
        applyFieldState(formFieldsData, isError, errorMessage);
    }

    public static final void applySubFormStateReactive(SubFormFieldsData subFormFieldsData, boolean isError, String errorMessage) {
        Intrinsics.checkNotNullParameter(subFormFieldsData, "<this>");
        // Same split as applyFieldStateReactive: setValue on the main thread, applySubFormState
        // otherwise.
        if (UiExtensionsKt.isMainThread()) {
            // As in applyFieldStateReactive, the message is set before isError, so isError
            // observers can read the new text.
            subFormFieldsData.getErrorMessage().setValue(errorMessage);
            subFormFieldsData.getIsError().setValue(Boolean.valueOf(isError));
            return;
        }
        applySubFormState(subFormFieldsData, isError, errorMessage);
    }
}
