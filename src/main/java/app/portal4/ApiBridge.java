/*
 * Declares one interface of operations named for fetching, saving, exporting and deleting app
 * data, plus identity lookups, escaping and clearCache. Every member except clearCache returns a
 * String. Most parameters are strings too, including flag-like ones such as includeArchived in
 * fetchTags, so callers pass such options as text. ScriptHandler obtains its instance from
 * ServiceFactory.createTaskRepository, and AuthenticatedSession takes one as an argument to
 * getInstance.
 */
package app.portal4;

import app.customview3.AddedCustomView;
import org.model.AddedPortal;
import options.RequestOptions;

import java.util.List;

import org.json.JSONObject;

public interface ApiBridge {

    String currentUserId();
    String currentOrgId();
    String escapeValue(String input);

    String fetchAppConfig();
    String fetchMetadata(String app, String version);
    String fetchModuleMeta(String moduleId);
    String fetchFormLayout(String layoutId);
    String fetchRelatedList(String moduleId);
    String fetchPicklist(String fieldId, String recordId);
    String fetchLookup(String fieldId, String recordId);

    String fetchRecordHistory(String appId, String key);

    /**
     * Page numbers and page sizes are the int parameters in this group. Filters, sort and view
     * arguments stay strings.
     */
    String fetchPageItems(int page, String listId, String filters);
    /**
     * ids is a raw List, so its element type is not checked at compile time. The same holds for
     * every List parameter in this interface.
     */
    String fetchPagedList(String listId, int page, String sortField, String sortDir, String viewId, List ids);
    String fetchRecordCount(String listId, String field);
    String fetchPagedSearch(String listId, int page, int pageSize, String q, String orderBy, String orderDir, String viewId, int limit, String caseSensitive);

    /**
     * fetchCombinedData and fetchMergedData have identical parameter lists, so a call to one
     * compiles unchanged against the other.
     */
    String fetchCombinedData(String recordSource, String q, String sortField, List fields, List values);
    String fetchMergedData(String recordSource, String q, String sortField, List fields, List values);

    String fetchLinkedFields(String recordSource, String fieldName, String q);
    String fetchLinkedRecords(String recordSource, String fieldName, String q);

    /**
     * The whole AddedCustomView object is passed here rather than an id.
     */
    String fetchWidget(AddedCustomView view);
    String fetchDashboard(String dashboardId);

    String fetchSchedule(String scheduleId, String timeRange, String timezone);
    String fetchWorkflow(String workflowId, String env);
    String fetchAutomation(String ruleId);

    String fetchApprovals(String filter, String sort);
    String fetchActivity(String limit, String actor);
    String fetchNotifications(String filter);

    String fetchTags(String includeArchived, String sort);
    String fetchFolders(String parentId, String sort);
    String fetchViews(String sort, String filter);

    String fetchLocale();
    String fetchPreferences(String locale);

    String fetchFileContent(String fileId, String version, String download, String basePath, String format, String filename);
    String fetchVersions(String fileId, String version, String download);

    String fetchShares(String resourceId, String role, String expiresAt);
    String fetchPermissions(String resourceId, String scope, String inherit, String effectivePath, String appId);

    String fetchBulkRecords(String fields, List ids);

    String fetchRoles(String roleId, String locale);
    String fetchExports(String exportId, String format);

    String fetchCurrency(String currencyCode, String timezone);
    String fetchTimeZone(String timezoneId, String timezone);

    String fetchDateFormat(String formatId, String formatType);

    String fetchSearchIndex(String q, int fileSize, String dictionary, String trim, String language, String fileType, String path);
    String fetchSuggestions(String limit);

    /**
     * includeEmpty is a real boolean here, unlike the string flags taken by fetchTags and
     * fetchSearchIndex.
     */
    String fetchFilterOptions(String filterId, String parentFilter, boolean includeEmpty);
    String fetchFilteredRecords(String filters, String matchAll, String path, String sort);

    String fetchAggregates(String field, String aggregateFunction, String groupBy, String timeGrain, List keys, List values);
    /**
     * fetchReport, exportReport and fetchPayload are the members that take RequestOptions.
     */
    String fetchReport(String reportId, String timezone, RequestOptions options, String fmt, String settings, String format);
    String exportReport(String reportId, String alias, String timezone, RequestOptions options, String format);

    String fetchFieldValues(String field, String groupBy, List aggregates, List levels, String level, String q);
    String fetchGroupedData(String key, String recordSource, List groups, List fields);
    String fetchSubform(String subformId, String fieldId, String recordId);

    String fetchServerStatus();
    String fetchCounts(String fileId, String version);
    String fetchSessionToken();
    String fetchSettings(String pluginCategory, String thumbWidth);

    String uploadAttachment(String docId, String checksum, String contentType, String cdnProvider, String version, String filename, String folderId, String description);
    String fetchAttachments(String direction, String recordId);

    String saveDraft(String margin, String layoutRef, String dataPayload, String templateRef, String fontStyle, String mergeData, String title, String recipient);
    String fetchTemplate(String isDefault);

    String exportRecords(String docId, String category, String format, boolean includeArchived, boolean includeMetadata);

    /**
     * fetchFormLayout2 and fetchRelatedList2 are separate members with different parameters from
     * fetchFormLayout and fetchRelatedList, and every implementation must provide both pairs, as
     * with fetchRecordCount2.
     */
    String fetchFormLayout2(String layoutId, String viewMode);
    String fetchRelatedList2(String recordSource);

    /**
     * createRecord is the only member with a JSONObject parameter, so its data arrives as a
     * structured object instead of a string.
     */
    String createRecord(String plugin, String locale, String tags, JSONObject data, boolean asyncExecution, String category);
    String submitForm(String formId, String recordId, List reviewers, List targets, String sender, String title, boolean uniqueViolationFile);

    String updateRecord(String recordSource, String fieldName, String q, boolean showHidden);
    String deleteRecord(String recordSource, String recordId, String listId, String criteria);

    String fetchPayload(String docId, String margin, String rotation, String category, RequestOptions options);
    String buildRecordUrl(String docId, String url, String action);
    String fetchSectionContext(String listId, List ids);
    /**
     * sendPayload takes a whole AddedPortal object.
     */
    String sendPayload(AddedPortal portal);

    String fetchRecordCount2(String listId, String field, int limit);
    String fetchRecordsPage(String recipients, String limit, String triggerDynamicDependency, String cursor);
    String fetchRecordDetails(String recordSource, String recordId, String fieldName, boolean includeHidden);

    String fetchOwner(String listId, String q);
    /**
     * The only member with no result, so callers learn nothing back from it.
     */
    void clearCache();
}
