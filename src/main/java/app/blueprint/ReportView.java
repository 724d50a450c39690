/*
 * Contract for a report screen that opens a report item, optionally with search, shows a title and
 * charts built from form fields, and switches among loading, error, empty and content states.
 */
package app.blueprint;

import app.contacts.BaseView;

import java.util.List;

import app.blueprint.data.BlueprintData;
import form.field.FormField;

import kotlin.Pair;

public interface ReportView extends BaseView {

    void openReport(Pair<BlueprintData, String> reportItem, boolean openSearch);

    void showTitle(String tile);

    void hideLoading();

    void showEmptyState();

    void showCharts(List<FormField> data,String title);

    void refresh();

    void setRefreshing(boolean refreshing);

    void showProgress();

    void showError();

    void showContent();

    void showMessage(String message);

}
