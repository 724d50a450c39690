/*
 * Declares the report operations a caller can start for a portal: fetching report data, fields,
 * summary and the portal's service list, and submitting a blueprint draft. Each method returns
 * nothing and reports its outcome through the ObjectCallback it is given.
 */
package app.report2;

import callbacks.ResultCallbacks;

public interface ReportService {

    void fetchReportData(String portalId, String reportId, boolean hasReportChanged, ResultCallbacks.ObjectCallback callback);

    void fetchReportFields(String portalId, String reportId, ResultCallbacks.ObjectCallback callback);

    void fetchPortalServices(String portalId, ResultCallbacks.ObjectCallback callback);

    void fetchReportSummary(String portalId, String reportId, ResultCallbacks.ObjectCallback callback);

    void submitReportBlueprint(String portalId, String reportId, String serviceId, String reportName, String blueprintCustomFieldId, String selectedBlueprintId, ResultCallbacks.ObjectCallback callback);
}
