/*
 * Declares the report operations, all answering asynchronously through an ObjectCallback. The
 * three methods with an int strategy choose between a remote load and a local-only load in the
 * implementation.
 */
package app.report.repository;

import callbacks.ResultCallbacks;

public interface ReportsApi {
	void fetchReport(String portalId, String reportId, boolean showLoading, ResultCallbacks.ObjectCallback callback);
	void addReport(String portalId, String reportId, String serviceId, String reportName,
				   String blueprintCustomFieldId, String selectedBlueprintId, ResultCallbacks.ObjectCallback callback);
	void syncReport(int strategy, String portalId, String reportId, ResultCallbacks.ObjectCallback callback);
	void removeReport(int strategy, String portalId, String reportId, ResultCallbacks.ObjectCallback callback);
	void loadReportList(int strategy, String portalId, ResultCallbacks.ObjectCallback callback);
}
