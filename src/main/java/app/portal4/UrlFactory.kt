/*
 * Declares the URL builders for the server calls. Each method takes the ids and values a request
 * needs and returns its URL as a String, except clearCache, which returns nothing.
 * PortalUrlProvider extends this interface.
 */
package app.portal4

import app.attachment.model.Attachment
import app.customview3.AddedCustomView
import app.layout.repository.ShareTargetType
import form.field.FormColumn
import form.field.LayoutField
import model.FilterItem
import org.json.JSONObject
import org.model.AddedPortal

/**
 * Builds the request URLs of the maker's server; the repositories take it to address their calls.
 */
interface UrlFactory {

    fun addComment(portalId: String, jobId: String, key: String, value: String): String

    /**
     * Takes the same three ids that begin the parameter lists of fetchCombinedData and
     * fetchMergedData.
     */
    fun buildRecordUrl(portalId: String, welraVioId: String, layoutId: String): String

    /**
     * This is the one member with no String result.
     */
    fun clearCache()

    /**
     * Besides the ids and two flags, it takes the whole request body as a JSONObject.
     */
    fun createRecord(portalId: String, appId: String, connectionLinkName: String, requestObject: JSONObject, requestFlag: Boolean, authorizeLevel: String): String

    /**
     * fetchOrgList, submitFeedback, fetchAppConfig, fetchBadgeCount, resetBadge and
     * fetchInstallationId take no arguments, so their URLs rest only on the implementation's own
     * state.
     */
    fun fetchOrgList(): String

    fun submitFeedback(): String

    fun deleteRecord(portalId: String, jobId: String, serviceId: String, extensionData: String): String

    fun fetchOrgSettings(orgId: String): String

    /**
     * registerPush and unregisterPush take the same eight Strings in the same order, so arguments
     * built for one fit the other.
     */
    fun registerPush(nfChannel: String, nfId: String, insId: String, osCode: String, appId: String, apnsMode: String, softwareInfo: String, deviceInfo: String): String

    fun fetchActivity(portalId: String, jobId: String, comment: String): String

    /**
     * Takes both the field values and the attachments marked deleted, as fetchCombinedData,
     * fetchMergedData and fetchSearchResults also do.
     */
    fun fetchAggregates(portalId: String, jobId: String, transitionId: String, stageId: String, valueFields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String

    fun fetchAppConfig(): String

    fun fetchApprovals(portalId: String, jobId: String): String

    fun reactivateUser(portalId: String, userId: String): String

    fun fetchProfilePermissions(portalId: String): String

    fun fetchBulkRecords(portalId: String, valueFields: List<LayoutField>): String

    fun fetchCombinedData(portalId: String, welraVioId: String, layoutId: String, fields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String

    fun fetchComments(portalId: String, jobId: String): String

    fun fetchCounts(orgId: String, jobId: String): String

    fun fetchLayoutMembers(portalId: String, layoutId: String): String

    fun fetchDeletedUsers(portalId: String): String

    fun fetchDateFormat(portalId: String, jobId: String): String

    fun fetchExports(portalId: String, jobId: String, key: String, fetchCount: Boolean): String

    /**
     * deleteAssociation, inviteAndAssociate and updateUserType are the only members that take a
     * ShareTargetType for the entity.
     */
    fun deleteAssociation(portalId: String, layoutId: String, entityId: String, entityType: ShareTargetType, usertypeId: String): String

    fun inviteAndAssociate(portalId: String, layoutId: String, emailId: String, entityId: String, entityType: ShareTargetType): String

    fun fetchFilterOptions(portalId: String, reportId: String, isStageFilter: Boolean): String

    fun fetchFilteredRecords(portalId: String, values: List<LayoutField>): String

    fun fetchFolders(portalId: String): String

    fun fetchInactiveUsers(portalId: String): String

    /**
     * Shares roles, teams, reportingTo and profile with addUser. addUser takes emailId in place of
     * userId and adds the isCreate flag.
     */
    fun updateUser(portalId: String, userId: String, roles: List<String>, teams: List<String>, reportingTo: String, profile: String): String

    fun fetchHistory(portalId: String, jobId: String): String

    /**
     * Here and in fetchUsersPage the index and range are passed as Strings, while fetchPagedSearch
     * takes start and limit as Ints.
     */
    fun fetchStages(portalId: String, index: String, range: String): String

    fun fetchLinkedRecords(portalId: String, jobId: String, commentId: String): String

    fun fetchBadgeCount(): String

    fun fetchLookup(portalId: String, jobId: String): String

    fun fetchMergedData(portalId: String, welraVioId: String, layoutId: String, fields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String

    fun reinviteUser(portalId: String, userId: String): String

    fun fetchUserThumbnail(zuid: String): String

    fun fetchUsersPage(portalId: String, index: String, range: String): String

    fun fetchRoleList(portalId: String): String

    fun fetchOwner(portalId: String, welraVioId: String): String

    /**
     * fromId and toId are the only nullable parameters in the interface, so an implementation must
     * handle either being absent.
     */
    fun fetchNotificationList(count: Int, fromId: String?, toId: String?): String

    /**
     * fetchPagedList and fetchSearchIndex share portalId, pageIndex, lastAccessTime and
     * customViewId and then differ. The first takes a query, customID and layoutId, the second a
     * serviceId and a list of FilterItem.
     */
    fun fetchPagedList(portalId: String, pageIndex: Int, lastAccessTime: String, customViewId: String, query: String, customID: String, layoutId: String): String

    fun fetchPagedSearch(portalId: String, start: Int, limit: Int, groupBy: String, type: String, sortBy: String, sort_order: String, flag: Int, layoutId: String): String

    fun fetchPermissions(portalId: String, appId: String, locationId: String, entityId: String, key: String): String

    fun fetchPicklist(portalId: String, index: String): String

    fun fetchReportList(portalId: String): String

    fun fetchProfile(portalId: String, appId: String): String

    fun fetchUserDetail(portalId: String, userId: String): String

    fun fetchRecordDetails(portalId: String, userId: String): String

    fun fetchRecordHistory(portalId: String, serviceId: String): String

    fun fetchRecordsPage(portalId: String, jobId: String, pageIndex: Int): String

    fun fetchTeamList(portalId: String): String

    fun unregisterPush(nfChannel: String, nfId: String, insId: String, osCode: String, appId: String, apnsMode: String, softwareInfo: String, deviceInfo: String): String

    fun fetchReportById(portalId: String, reportId: String): String

    fun fetchRoles(portalId: String, jobId: String): String

    fun fetchSchedule(portalId: String, jobId: String, attachmentId: String): String

    fun fetchSearchIndex(portalId: String, pageIndex: Int, lastAccessTime: String, customViewId: String, serviceId: String, filter: List<FilterItem>): String

    /**
     * Unlike the other members that take fields, these fields are FormColumns and the deleted list
     * is untyped (List<*>).
     */
    fun fetchSearchResults(portalId: String, jobId: String, fields: List<FormColumn>, deletedAttachmentList: List<*>): String

    fun resetBadge(): String

    fun fetchInstallationId(): String

    fun fetchShares(portalId: String, jobId: String, transitionId: String, includeFields: Boolean, includeLayout: Boolean): String

    fun fetchSubform(portalId: String, jobId: String, commentId: String, commentContent: String): String

    fun fetchCustomFields(portalId: String): String

    fun fetchBlueprint(portalId: String, blueprintId: String): String

    fun fetchProfileList(portalId: String): String

    fun fetchLayoutPermissions(portalId: String, layoutId: String): String

    fun fetchVersions(portalId: String, serviceId: String, module: String): String

    fun deactivateUser(portalId: String, userId: String): String

    /**
     * fetchWidget and createOrg build their URL from a model object rather than from separate ids.
     */
    fun fetchWidget(addedCustomView: AddedCustomView): String

    fun fetchWorkflow(portalId: String, lastAccessTime: String): String

    fun saveDraft(portalId: String, reportId: String, serviceId: String, reportName: String, blueprintCustomFieldId: String, selectedBlueprintId: String): String

    fun createOrg(addedPortal: AddedPortal): String

    fun addUser(portalId: String, emailId: String, roles: List<String>, teams: List<String>, reportingTo: String, profile: String, isCreate: Boolean): String

    fun updateRecord(portalId: String, customViewId: String, serviceId: String, isFavorite: Boolean): String

    /**
     * Takes both the old and the new user type id.
     */
    fun updateUserType(portalId: String, layoutId: String, entityType: ShareTargetType, endityId: String, newUserTypeId: String, oldUserTypeId: String): String
}
