package app.picklist.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.contacts.BasePresenter;
import app.picklist.LayoutView;
import form.field.FormField;

/**
 * Presenter of the value picker (ValuePickerFragment): the values of a field, filtered by the
 * search text, with the chosen ones ticked, and the criteria ("is", "is not"...) the choice is
 * made with.
 */
public final class ValuePickerPresenter extends BasePresenter {
    private final List<FormField> values;
    private List<String> selectedValues;
    private String selectedCriteria;
    private final List<String> criteriaList;
    private String query = "";

    public ValuePickerPresenter(List<FormField> values, List<String> selectedValues, String selectedCriteria, List<String> criteriaList) {
        this.values = values == null ? new ArrayList<>() : values;
        this.selectedValues = selectedValues == null ? new ArrayList<>() : selectedValues;
        this.selectedCriteria = selectedCriteria;
        this.criteriaList = criteriaList;
    }

    private LayoutView view() {
        return (LayoutView) getView();
    }

    public void loadValues() {
        setModel(values);
    }

    /** The values are at hand: the first attachment shows them at once. */
    @Override
    protected void startLoading() {
        super.startLoading();
        loadValues();
    }

    @Override
    protected void updateView() {
        LayoutView view = view();
        if (view == null) return;
        view.showMessage(selectedCriteria);
        showValues(view, selectedValues);
    }

    /** Shows the values whose text holds the query, keeping what the user has ticked so far. */
    public void onSearchChanged(String text) {
        query = text.trim();
        LayoutView view = view();
        if (view != null) showValues(view, view.getAttachments());
    }

    private void showValues(LayoutView view, List<String> selected) {
        String needle = query.toLowerCase(Locale.getDefault());
        List<FormField> shown = new ArrayList<>();
        for (FormField value : values) {
            if (value.getValue().toLowerCase(Locale.getDefault()).contains(needle)) shown.add(value);
        }
        if (shown.isEmpty() && !query.isEmpty()) {
            view.showTitle(query);
        } else {
            view.showSections(shown, selected);
        }
    }

    public void showCriteria() {
        LayoutView view = view();
        if (view != null) view.showFieldsForSection(selectedCriteria, criteriaList);
    }

    public void pickCriteria(String criteria) {
        selectedCriteria = criteria;
        LayoutView view = view();
        if (view != null) view.showMessage(criteria);
    }

    public String getSelectedCriteria() {
        return selectedCriteria;
    }

    /** Keeps the values ticked now, for when the picker's view is made again. */
    public void saveState() {
        LayoutView view = view();
        if (view != null) selectedValues = new ArrayList<>(view.getAttachments());
    }
}
