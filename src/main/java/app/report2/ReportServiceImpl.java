/*
 * Runs report requests and hands each response body to a parser task. Each public method builds a
 * URL with urlFactory and passes it to requestProcessor along with a success lambda and an error
 * forwarder. The success lambda wraps the raw response string in a parser that holds the portal
 * id, the report id where one exists, and the caller's callback. It then submits that parser to
 * parsingHandler, and the parser reports the parsed result to the callback. Errors skip parsing:
 * the forwarder sends the AppException straight to callback.onFailure. One shared instance lives
 * in a static field and is obtained through create or Factory.getOrCreate.
 */
package app.report2;

import api.response.BaseTask;
import api.response.ParsingHandler;
import app.net.PortalUtilsKt;
import app.portal4.RequestProcessor;
import app.portal4.UrlFactory;
import app.reports.parse.ChartReportParser;
import app.reports.parse.FolderReportsParser;
import app.reports.parse.PlotReportParser;
import callbacks.ResultCallbacks;
import kotlin.Unit;

public final class ReportServiceImpl implements ReportService {
    /**
     * Shared instance, null until getOrCreate or setInstance assigns it. If setInstance puts null
     * back, the next getOrCreate builds a new instance from the arguments it is given.
     */
    private static ReportService instance;
    public static final Factory factory = new Factory();
    private final UrlFactory urlFactory;
    private final ParsingHandler parsingHandler;
    private final RequestProcessor requestProcessor;

    public static final ReportService getInstance() {
        return instance;
    }

    public static final void setInstance(ReportService reportService) {
        instance = reportService;
    }

    /**
     * Handles fetchReportFields responses with PlotReportParser, as the report data and blueprint
     * handlers do. fetchReportSummary requests the same URL but parses the response with
     * ChartReportParser.
     */
    private static Unit handleReportFieldsResponse(String portalId, String reportId, ResultCallbacks.ObjectCallback objectCallback, ReportServiceImpl reportServiceImpl, String responseStr) {
        PlotReportParser plotReportParser = new PlotReportParser(responseStr, portalId, reportId, objectCallback);
        ParsingHandler parsingHandler = reportServiceImpl.parsingHandler;
        BaseTask baseTask = plotReportParser;
        parsingHandler.submit(baseTask);
        return Unit.INSTANCE;
    }

    /**
     * The three dependencies are only used when no instance exists yet. Otherwise the existing
     * instance is returned unchanged.
     */
    public static final ReportService create(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
        return factory.getOrCreate(urlFactory, parsingHandler, requestProcessor);
    }

    /**
     * Unlike the other handlers, FolderReportsParser receives no report id, only the portal id.
     */
    private static Unit handlePortalServicesResponse(String portalId, ResultCallbacks.ObjectCallback objectCallback, ReportServiceImpl reportServiceImpl, String responseStr) {
        FolderReportsParser folderReportsParser = new FolderReportsParser(responseStr, portalId, objectCallback);
        ParsingHandler parsingHandler = reportServiceImpl.parsingHandler;
        BaseTask baseTask = folderReportsParser;
        parsingHandler.submit(baseTask);
        return Unit.INSTANCE;
    }

    private static Unit handleReportSummaryResponse(String portalId, String reportId, ResultCallbacks.ObjectCallback objectCallback, ReportServiceImpl reportServiceImpl, String responseStr) {
        ChartReportParser chartReportParser = new ChartReportParser(responseStr, portalId, reportId, objectCallback);
        ParsingHandler parsingHandler = reportServiceImpl.parsingHandler;
        BaseTask baseTask = chartReportParser;
        parsingHandler.submit(baseTask);
        return Unit.INSTANCE;
    }

    private static Unit handleReportDataResponse(String portalId, String reportId, ResultCallbacks.ObjectCallback objectCallback, ReportServiceImpl reportServiceImpl, String responseStr) {
        PlotReportParser plotReportParser = new PlotReportParser(responseStr, portalId, reportId, objectCallback);
        ParsingHandler parsingHandler = reportServiceImpl.parsingHandler;
        BaseTask baseTask = plotReportParser;
        parsingHandler.submit(baseTask);
        return Unit.INSTANCE;
    }

    private static Unit handleBlueprintResponse(String portalId, String reportId, ResultCallbacks.ObjectCallback objectCallback, ReportServiceImpl reportServiceImpl, String responseStr) {
        PlotReportParser plotReportParser = new PlotReportParser(responseStr, portalId, reportId, objectCallback);
        ParsingHandler parsingHandler = reportServiceImpl.parsingHandler;
        BaseTask baseTask = plotReportParser;
        parsingHandler.submit(baseTask);
        return Unit.INSTANCE;
    }

    public static final class Factory {
        private Factory() {
        }

        // Returns the shared instance, creating it on first use.
        public final ReportService getOrCreate(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
            // Example: a first call with urlFactory A creates an instance holding A. A later call
            // with urlFactory B returns that same instance, which still holds A.
            if (getInstance() == null) {
                setInstance(new ReportServiceImpl(urlFactory, parsingHandler, requestProcessor));
            }
            ReportService reportService = getInstance();
            return reportService;
        }

    }

    @Override
    public void fetchReportData(String portalId, String reportId, boolean hasReportChanged, ResultCallbacks.ObjectCallback callback) {
        RequestProcessor requestProcessor = this.requestProcessor;
        // hasReportChanged only affects the URL that fetchFilterOptions builds; it is not passed
        // to the parser.
        String fetchFilterOptions = this.urlFactory.fetchFilterOptions(portalId, reportId, hasReportChanged);
        // Passes 1 as the second argument, as submitReportBlueprint does, while the other three
        // methods pass 0. The portal-id flag is worked out from isValidPortalId on every call.
        RequestProcessor.processRequest$default(requestProcessor, 1, fetchFilterOptions, response -> handleReportDataResponse(portalId, reportId, callback, this, (String) response), new ReportDataErrorForward(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, (Object) null);
    }

    @Override
    public void submitReportBlueprint(String portalId, String reportId, String serviceId, String reportName, String blueprintCustomFieldId, String selectedBlueprintId, ResultCallbacks.ObjectCallback callback) {
        RequestProcessor requestProcessor = this.requestProcessor;
        // All six arguments go into the URL built by saveDraft. The response is parsed with
        // PlotReportParser, the same parser used for report data.
        String saveDraft = this.urlFactory.saveDraft(portalId, reportId, serviceId, reportName, blueprintCustomFieldId, selectedBlueprintId);
        RequestProcessor.processRequest$default(requestProcessor, 1, saveDraft, response -> handleBlueprintResponse(portalId, reportId, callback, this, (String) response), new BlueprintErrorForward(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, (Object) null);
    }

    @Override
    public void fetchReportFields(String portalId, String reportId, ResultCallbacks.ObjectCallback callback) {
        RequestProcessor requestProcessor = this.requestProcessor;
        // Uses the same URL as fetchReportSummary; only the parser chosen in the success handler
        // differs.
        String reportUrl = this.urlFactory.fetchReportById(portalId, reportId);
        RequestProcessor.processRequest$default(requestProcessor, 0, reportUrl, response -> handleReportFieldsResponse(portalId, reportId, callback, this, (String) response), new ReportFieldsErrorForward(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, (Object) null);
    }

    @Override
    public void fetchPortalServices(String portalId, ResultCallbacks.ObjectCallback callback) {
        RequestProcessor requestProcessor = this.requestProcessor;
        // The URL comes from fetchReportList, and handlePortalServicesResponse parses the response
        // with FolderReportsParser.
        String url = this.urlFactory.fetchReportList(portalId);
        RequestProcessor.processRequest$default(requestProcessor, 0, url, response -> handlePortalServicesResponse(portalId, callback, this, (String) response), new PortalServicesErrorForward(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, (Object) null);
    }

    @Override
    public void fetchReportSummary(String portalId, String reportId, ResultCallbacks.ObjectCallback callback) {
        RequestProcessor requestProcessor = this.requestProcessor;
        String reportUrl = this.urlFactory.fetchReportById(portalId, reportId);
        RequestProcessor.processRequest$default(requestProcessor, 0, reportUrl, response -> handleReportSummaryResponse(portalId, reportId, callback, this, (String) response), new ReportSummaryErrorForward(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, (Object) null);
    }

    /**
     * Private, so new instances only come from Factory.getOrCreate. Each field is assigned once
     * here and read by every request method.
     */
    private ReportServiceImpl(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
        this.urlFactory = urlFactory;
        this.parsingHandler = parsingHandler;
        this.requestProcessor = requestProcessor;
    }
}
