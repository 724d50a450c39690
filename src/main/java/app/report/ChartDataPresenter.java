/*
 * Loads one report's chart for a detail view and passes its chart JSON to that view. When a view
 * is attached and there is no model and no fetch in flight, loading starts. A type-0 request is
 * tried first, and if it fails a type-2 request follows. Each success stores the report as the
 * model, and updateView renders the model. Before a type-0 result is stored, its category JSON
 * gets a plot entry that turns chart animation off.
 */
package app.report;

import app.blueprint.ReportDetailView;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.contacts.BaseView;
import app.report3.Report;
import app.res.ProxyFactory;
import app.util2.Preconditions;

import com.zoho.zohoflow.ServiceFactory;

import org.json.JSONObject;

import reportusecases.ReportDetailUseCase;

public class ChartDataPresenter extends BasePresenter {
    private String portalId;
    private String reportId;
    private int retries = 0;
    /**
     * Set true in startLoading and cleared only on type-0 success or type-2 failure; while it is
     * true, bindView with no model only shows loading again.
     */
    private boolean refreshing = false;

    public ChartDataPresenter(String portalId, String reportId) {
        // A null report id fails here with this message; portalId is stored as given.
        this.reportId = (String) Preconditions.requireNonNullWithMessage(reportId, "Report id is null");
        this.portalId = portalId;
    }

    /**
     * Returns true only when seriesdata.chartdata[0].data is a zero-length array. Any parse
     * failure or missing step on that path lands in the catch and also counts as empty. That
     * includes a null from optJSONObject, a missing key or an empty chartdata array. In those
     * cases the view shows plain content instead of a chart.
     */
    private boolean isChartEmpty(String str) {
        try {
            return new JSONObject(str).optJSONObject("seriesdata").getJSONArray("chartdata").getJSONObject(0).getJSONArray("data").length() == 0;
        } catch (Exception e) {
            return true;
        }
    }

    private void fetchReportData() {
        // Fallback request of type 2. On failure refreshing is cleared, so a later bindView
        // with no model starts a new fetch.
        taskRunner.execute(ServiceFactory.provideReportDetailUseCase(), new ReportDetailUseCase.ReportDetailRequest(2, portalId, reportId), new BackgroundTask.TaskCallback() {
            public void onSuccess(Object result) {
                handleDataResponse((ReportDetailUseCase.ReportDetailResponse) result);
            }

            public void onFailure(AppException exception) {
                ChartDataPresenter.this.refreshing = false;
                // The view still leaves its loading state even though no model arrived.
                getReportDetailView().showContent();
            }

            public void handleDataResponse(ReportDetailUseCase.ReportDetailResponse response) {
                // The category is stored as received, without the animation change applied to
                // type-0 results.
                ChartDataPresenter.this.setModel(response.report);
            }
        });
    }

    private void fetchChartData() {
        // Primary request of type 0; any failure falls through to fetchReportData, so the view
        // stays loading until one of the two paths ends.
        taskRunner.execute(ServiceFactory.provideReportDetailUseCase(), new ReportDetailUseCase.ReportDetailRequest(0, portalId, reportId), new BackgroundTask.TaskCallback() {
            public void onSuccess(Object result) {
                handleChartResponse((ReportDetailUseCase.ReportDetailResponse) result);
            }

            @Override
            public void onFailure(AppException exception) {
                ChartDataPresenter.this.fetchReportData();
            }

            public void handleChartResponse(ReportDetailUseCase.ReportDetailResponse response) {
                // The animation switch is applied before setModel, so the stored model already
                // carries it.
                response.report.category = ChartDataPresenter.this.disableAnimation(response.report.category);
                ChartDataPresenter.this.setModel(response.report);
                ChartDataPresenter.this.refreshing = false;
            }
        });
    }

    /**
     * Returns category with chart.plot set to {"animation":{"enabled":false}}, so
     * {"chart":{"type":"bar"}} gains that plot entry beside type. An existing plot object is
     * replaced, not merged. Input that is not JSON, or that has no chart object, ends in the
     * swallowed exception and comes back unchanged.
     */
    private String disableAnimation(String category) {
        try {
            JSONObject response = new JSONObject(category);
            JSONObject chartObject = response.optJSONObject("chart");

            JSONObject plotObject = new JSONObject();
            JSONObject animationObject = new JSONObject();
            animationObject.put("enabled", false);
            plotObject.put("animation", animationObject);

            chartObject.put("plot", plotObject);

            return response.toString();
        } catch (Exception ignored) {

        }

        return category;
    }

    @Override
    public void attachView(BaseView view) {
        // Routes every attach through bindView, so the decision to load or show loading runs for
        // each new view.
        bindView((ReportDetailView) view);
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // Loading is shown and the flag raised before the fetch is queued, so a bindView arriving
        // meanwhile does not start a second fetch.
        getReportDetailView().showLoading();
        refreshing = true;
        fetchChartData();
    }

    @Override
    protected void updateView() {
        // The subtitle is always set; the chart is loaded only when isChartEmpty finds data
        // points, otherwise the view just shows content.
        getReportDetailView().setSubtitle((((Report) model).reportName));
        if (isChartEmpty(((Report) model).category)) {
            getReportDetailView().showContent();
        } else {
            getReportDetailView().loadChart(((Report) model).category);
        }
    }

    public void bindView(ReportDetailView view) {
        super.attachView(view);

        // With no model, this starts a fetch unless one is running; if one is, it only shows
        // loading for the new view. With a model nothing is started here.
        if (model == null && !refreshing) {
            startLoading();
        } else if (model == null && getReportDetailView() != null) {
            getReportDetailView().showLoading();
        }
    }

    protected ReportDetailView getReportDetailView() {
        // Falls back to a ProxyFactory proxy of ReportDetailView, so callers here call the view
        // without testing for null.
        return (super.getView() != null) ? (ReportDetailView) super.getView() : (ReportDetailView) ProxyFactory.createProxy(ReportDetailView.class);
    }
}
