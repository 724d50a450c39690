/*
 * Drives a blueprint usage report screen: it loads the report, tracks the selected blueprint's id
 * and name, and lets the user pick a blueprint or switch charts on or off. startLoading queues
 * filter and portal-settings requests, plus two report requests of type 2 and type 0.
 * Report-bearing responses go through applyReport, which parses the category JSON into reportData
 * and takes the blueprint id from it. It then looks up the blueprint's name in the process_id
 * filter's picklist and sets the model Pair. updateView reads the title from the Pair's second
 * element, and the chart from its first element plus reportData. View calls made inside task
 * callbacks are posted through handler and fetch the view again each time, since it may be gone.
 */
package app.report;

import app.blueprint.ReportView;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.portal.usecase2.GetLayoutFieldsUseCase;
import app.report3.Report;

import com.zoho.zohoflow.ServiceFactory;

import form.field.FormField;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import model.FilterItem;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import portal.usecase.FetchPortalSettingsUseCase;

import reportusecases.BlueprintUsageUseCase;
import reportusecases.ReportStatusUseCase;
import reportusecases.UpdateReportUseCase;

public final class ReportDetailPresenter extends BasePresenter {

    private final String portalId;
    private final String reportId;

    /**
     * The value "-1" means no blueprint is chosen. getBlueprintKey returns an empty key for it,
     * and the value is sent as-is in usage requests.
     */
    private String selectedBlueprintId = "-1";
    private String selectedBlueprintName = "";
    /**
     * The first process_id filter from the latest filter response, or null; its picklist maps
     * blueprint record ids to display names.
     */
    private FilterItem selectedFilter;
    /**
     * Mirrors the report's chart_type flag as of the last applyReport; enableChart and
     * disableChart act only when it would change.
     */
    private boolean chartEnabled;
    /**
     * Parsed category JSON of the last applied report; updateView reads chart_data and chart_type
     * from it.
     */
    private JSONObject reportData = new JSONObject();

    public ReportDetailPresenter(String portalId, String reportId) {
        this.portalId = portalId;
        this.reportId = reportId;
    }

    // ── Public API ────────────────────────────────────────────────────────────

    public void selectBlueprint(FormField selectedBlueprint) {
        // Progress and the chosen name are shown at once on the calling thread, before the save
        // request is queued.
        ReportView v = (ReportView) getView();
        if (v != null) v.showProgress();
        ReportView v2 = (ReportView) getView();
        if (v2 != null) v2.showMessage(selectedBlueprint.getValue());
        // Stored before saving so getBlueprintKey reflects the choice right away; the saved report
        // later overwrites both through applyReport.
        selectedBlueprintId = selectedBlueprint.getRecordId();
        selectedBlueprintName = selectedBlueprint.getValue();
        saveBlueprintReport(selectedBlueprint);
    }

    public void showFilters() {
        FilterItem f = selectedFilter;
        // Nothing can be shown until a filter response has supplied the process_id filter.
        if (f == null) return;
        ReportView r = (ReportView) getView();
        if (r != null) r.showCharts(f.getPickListFields(), selectedBlueprintId);
    }

    public void enableChart() {
        // chartEnabled only changes when a response is applied, so a second call before the reply
        // sends another request.
        if (chartEnabled) return;
        ReportView refreshView = (ReportView) getView();
        if (refreshView != null) refreshView.refresh();
        // The returned report is applied like any other load, which also updates chartEnabled from
        // its chart_type.
        taskRunner.execute(
                ServiceFactory.provideReportStatusUseCase(),
                new ReportStatusUseCase.ReportStatusRequest(portalId, reportId, true),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleUpdateResponse((ReportStatusUseCase.ReportStatusResponse) response);
                    }

                    private void handleUpdateResponse(ReportStatusUseCase.ReportStatusResponse response) {
                        applyReport(response.getBpUsageReport());
                        handler.post(() -> {
                            ReportView v = (ReportView) getView();
                            if (v != null) v.showError();
                        });
                    }

                    @Override
                    public void onFailure(AppException error) {
                        handler.post(() -> {
                            ReportView v = (ReportView) getView();
                            if (v != null) v.showError();
                        });
                    }
                }
        );
    }

    public void disableChart() {
        // Mirror of enableChart that sends false; it does nothing when charts are already off.
        if (!chartEnabled) return;
        ReportView refreshView = (ReportView) getView();
        if (refreshView != null) refreshView.refresh();
        taskRunner.execute(
                ServiceFactory.provideReportStatusUseCase(),
                new ReportStatusUseCase.ReportStatusRequest(portalId, reportId, false),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleUpdateResponse((ReportStatusUseCase.ReportStatusResponse) response);
                    }

                    private void handleUpdateResponse(ReportStatusUseCase.ReportStatusResponse response) {
                        applyReport(response.getBpUsageReport());
                        handler.post(() -> {
                            ReportView v2 = (ReportView) getView();
                            if (v2 != null) v2.showError();
                        });
                    }

                    @Override
                    public void onFailure(AppException error) {
                        handler.post(() -> {
                            ReportView v = (ReportView) getView();
                            if (v != null) v.showError();
                        });
                    }
                }
        );
    }

    public String getBlueprintKey() {
        // For example, blueprint "42" with charts on gives "42_true"; the key tells chart states
        // of one blueprint apart.
        if (!Objects.equals(selectedBlueprintId, "-1")) {
            return selectedBlueprintId + "_" + chartEnabled;
        }
        return "";
    }

    // ── BasePresenter overrides ───────────────────────────────────────────────

    @Override
    protected void startLoading() {
        super.startLoading();
        // Filters and portal settings supply the blueprint name, and the two report requests
        // supply the report. Both report requests carry selectedBlueprintId as it stands at this
        // moment.
        loadInitialData();
        loadReportDetails();
        refreshReportDetails();
    }

    @Override
    protected void updateView() {
        ReportView v = (ReportView) getView();
        if (v != null) {
            // Expects the model to be the Pair that applyReport sets, with a non-null Report as
            // its second element.
            Report inner = (Report) ((Pair) model).getSecond();
            String name = inner.reportName;
            v.showTitle(name);
        }
        ReportView v2 = (ReportView) getView();
        // The refresh indicator follows chartEnabled.
        if (v2 != null) v2.setRefreshing(chartEnabled);
        ReportView messageView = (ReportView) getView();
        if (messageView != null) messageView.showMessage(selectedBlueprintName);
        ReportView progressView = (ReportView) getView();
        if (progressView != null) progressView.showProgress();
        ReportView openView = (ReportView) getView();
        if (openView != null) {
            Object first = ((Pair) model).getFirst();
            // A report without chart_data gives an empty chart string; the Pair's first element is
            // passed along untouched.
            JSONObject chartData = reportData.optJSONObject("chart_data");
            String chartJson = chartData != null ? chartData.toString() : "";
            openView.openReport(
                    new Pair(first, chartJson),
                    reportData.optBoolean("chart_type"));
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void loadInitialData() {
        // The type-2 filter request sets the blueprint name. When the settings request succeeds,
        // loadFilterItems runs a second filter fetch. Errors from all of these are dropped.
        requestFilters(2,
                filterItems -> {
                    updateSelectedBlueprint(filterItems);
                    return Unit.INSTANCE;
                }, (Function1<AppException, Unit>) error -> Unit.INSTANCE);
        requestBlueprints(0,
                () -> {
                    loadFilterItems();
                    return Unit.INSTANCE;
                }, (Function1<AppException, Unit>) error -> Unit.INSTANCE);
    }

    private void loadReportDetails() {
        // Type-2 usage request; its failure is silent, leaving the type-0 request to settle the
        // view.
        taskRunner.execute(
                ServiceFactory.provideBlueprintUsageUseCase(),
                new BlueprintUsageUseCase.BlueprintUsageRequest(2, portalId, reportId, selectedBlueprintId),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleDetailsResponse((BlueprintUsageUseCase.BlueprintUsageResponse) response);
                    }

                    @Override
                    public void onFailure(AppException error) {
                    }

                    private void handleDetailsResponse(BlueprintUsageUseCase.BlueprintUsageResponse response) {
                        applyReport(response.getBpUsageReport());
                    }
                }
        );
    }

    private Unit loadFilterItems() {
        // Another type-2 filter fetch, handled the same way as the first one in loadInitialData.
        requestFilters(2, filterItems -> {
            updateSelectedBlueprint(filterItems);
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    private void requestFilters(int actionType,
                                Function1<List<FilterItem>, Unit> onSuccess,
                                Function1<AppException, Unit> onError) {
        // The third request value is always "-1"; ReportFilterCallback unwraps the filter field
        // list before onSuccess sees it.
        taskRunner.execute(
                ServiceFactory.provideGetLayoutFieldsUseCase(),
                new GetLayoutFieldsUseCase.RequestValues(actionType, portalId, "-1"),
                new ReportFilterCallback(onSuccess, onError)
        );
    }

    /**
     * Finds the first filter whose column is process_id, or null, then looks up
     * selectedBlueprintId in that filter's picklist. The name is that field's value, or empty when
     * the filter, picklist, matching field or value is missing. For example, a picklist holding
     * record 7 valued "Onboarding", with selectedBlueprintId "7", gives "Onboarding".
     */
    private void updateSelectedBlueprint(List filterItems) {
        String name;
        Iterator itr = filterItems.iterator();
        while (true) {
            if (!itr.hasNext()) {
                selectedFilter = null;
                break;
            }
            Object itm = itr.next();
            FilterItem it = (FilterItem) itm;
            if (Objects.equals(it.getFieldColumnName(), "process_id")) {
                selectedFilter = (FilterItem) itm;
                break;
            }
        }

        FilterItem f = selectedFilter;
        if (f != null) {
            List list = f.getPickListFields();
            FormField field = null;
            if (list != null) {
                Iterator innerItr = list.iterator();
                while (true) {
                    if (!innerItr.hasNext()) {
                        break;
                    }
                    Object curr = innerItr.next();
                    FormField item = (FormField) curr;
                    if (Objects.equals(item.getRecordId(), selectedBlueprintId)) {
                        field = (FormField) curr;
                        break;
                    }
                }

                FormField form = field;
                if (form != null) {
                    String value = form.getValue();
                    if (value != null) {
                        name = value;
                    } else {
                        name = "";
                    }
                } else {
                    name = "";
                }
            } else {
                name = "";
            }
        } else {
            name = "";
        }

        selectedBlueprintName = name;
        // The posted lambda reads selectedBlueprintName when it runs, not when it is posted.
        handler.post(() -> {
            ReportView v = (ReportView) getView();
            if (v != null) v.showMessage(selectedBlueprintName);
        });
    }

    private void refreshReportDetails() {
        taskRunner.execute(
                ServiceFactory.provideBlueprintUsageUseCase(),
                new BlueprintUsageUseCase.BlueprintUsageRequest(0, portalId, reportId, selectedBlueprintId),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleBlueprintUsageResponse((BlueprintUsageUseCase.BlueprintUsageResponse) response);
                    }

                    @Override
                    public void onFailure(AppException error) {
                        // Only a screen with nothing loaded leaves loading for empty content; when
                        // a model is already shown, the failure stays silent.
                        if (model == null) {
                            handler.post(() -> {
                                ReportView v = (ReportView) getView();
                                if (v != null) v.hideLoading();
                                ReportView v2 = (ReportView) getView();
                                if (v2 != null) v2.showContent();
                            });
                        }
                    }

                    private void handleBlueprintUsageResponse(BlueprintUsageUseCase.BlueprintUsageResponse response) {
                        applyReport(response.getBpUsageReport());
                    }
                }
        );
    }

    private void saveBlueprintReport(FormField formField) {
        Pair pair = (Pair) model;
        Report report;
        String reportName;
        // Falls back to the fixed name "Blueprint usage report" when there is no model, report or
        // report name.
        if (pair == null || (report = (Report) pair.getSecond()) == null || (reportName = report.reportName) == null) {
            reportName = "Blueprint usage report";
        }
        FilterItem filter = selectedFilter;
        String fieldId;
        // Falls back to field id "-1" when no process_id filter, or no field id, is known.
        if (filter == null || (fieldId = filter.getFieldId()) == null) {
            fieldId = "-1";
        }
        // Saves the report with the chosen blueprint's record id; on success the returned report
        // is applied.
        taskRunner.execute(
                ServiceFactory.provideUpdateReportUseCase(),
                new UpdateReportUseCase.UpdateReportRequest(
                        portalId,
                        reportId,
                        "-1",
                        reportName,
                        fieldId,
                        formField.getRecordId()
                ),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSaveResponse((UpdateReportUseCase.UpdateReportResponse) response);
                    }

                    @Override
                    public void onFailure(AppException error) {
                        // Failure returns the view to content, while the id and name set in
                        // selectBlueprint stay as chosen.
                        handler.post(() -> {
                            ReportView v = (ReportView) getView();
                            if (v != null) v.showError();
                            ReportView v2 = (ReportView) getView();
                            if (v2 != null) v2.hideLoading();
                            ReportView v3 = (ReportView) getView();
                            if (v3 != null) v3.showContent();
                        });
                    }

                    private void handleSaveResponse(UpdateReportUseCase.UpdateReportResponse response) {
                        applyReport(response.getBpUsageReport());
                        handler.post(() -> {
                            ReportView v = (ReportView) getView();
                            if (v != null) v.showError();
                        });
                    }
                }
        );
    }

    /**
     * Parses Report.category as a JSON object, then sets the model, whose posted view update reads
     * what was parsed. A category that is not valid JSON throws the JSONException unchecked; a
     * missing category counts as an empty object, and a missing report changes nothing.
     */
    protected void applyReport(Pair reportData) {
        Pair pair = reportData;
        Report report;
        String category;
        if (pair != null && (report = (Report) pair.getSecond()) != null) {
            category = report.category;
        } else {
            return;
        }
        try {
            this.reportData = category != null ? new JSONObject(category) : new JSONObject();
        } catch (JSONException e) {
            throw ReportDetailPresenter.<RuntimeException>sneakyThrow(e);
        }
        // The id comes from the category JSON's blueprint_id and replaces any id chosen locally.
        String id = this.reportData.optString("blueprint_id");
        this.selectedBlueprintId = id;

        // Same picklist lookup as updateSelectedBlueprint, against the id just read and whichever
        // filter has arrived so far. If filters arrive later, updateSelectedBlueprint fills in the
        // name.
        String name;
        FilterItem f = selectedFilter;
        if (f != null) {
            List list = f.getPickListFields();
            FormField field = null;
            if (list != null) {
                Iterator itr = list.iterator();
                while (true) {
                    if (!itr.hasNext()) {
                        break;
                    }
                    Object itm = itr.next();
                    FormField form = (FormField) itm;
                    if (Objects.equals(form.getRecordId(), selectedBlueprintId)) {
                        field = (FormField) itm;
                        break;
                    }
                }

                if (field != null) {
                    String value = field.getValue();
                    if (value != null) {
                        name = value;
                    } else {
                        name = "";
                    }
                } else {
                    name = "";
                }
            } else {
                name = "";
            }
        } else {
            name = "";
        }

        this.selectedBlueprintName = name;
        this.chartEnabled = isChartType(this.reportData);
        // The argument Pair becomes the model, not the parsed JSONObject field it shadows, so
        // updateView finds the Report as the Pair's second element.
        super.setModel(reportData);
    }

    private boolean isChartType(JSONObject reportData) {
        // A missing chart_type reads as false.
        return reportData.optBoolean("chart_type");
    }

    private void requestBlueprints(int actionType,
                                   Function0<Unit> onSuccess,
                                   Function1<AppException, Unit> onError) {
        // ReportActionCallback ignores the settings response itself; only completion matters, and
        // it triggers onSuccess.
        taskRunner.execute(
                ServiceFactory.provideFetchPortalSettingsUseCase(),
                new FetchPortalSettingsUseCase.SettingsRequest(actionType, portalId),
                new ReportActionCallback(onSuccess, onError)
        );
    }

    // Rethrows the checked exception unchanged instead of wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
