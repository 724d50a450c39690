/*
 * Builds the request URL strings that PortalUrlProvider exposes, for portals, jobs, users,
 * reports, custom views, marketplace actions and mobile notifications. Most methods start from
 * getMproxyUrl(), a few from BaseUrls.getServiceUrl() or the contacts URL, and append path
 * segments with ApiEndpoints.UrlBuilder before switching to a Uri.Builder for query parameters.
 * Structured payloads such as filters, user lists, deleted-attachment maps and subform rows are
 * serialized with org.json and sent as single query values, which Uri.Builder percent-encodes. The
 * two resolved base URLs are cached in the companion, are shared by every instance, and stay fixed
 * until clearCache() nulls them. Methods that submit form values route LayoutField lists through
 * appendFieldParameters, which relies on buildSubformJson and valueToJson for nested subform rows.
 */
package app.portal4

import android.net.Uri
import androidx.core.net.toUri
import app.layout.repository.ShareTargetType
import app.attachment.model.Attachment
import app.contacts.ApiEndpoints
import app.contacts.BaseUrls
import app.customview3.AddedCustomView
import app.customview3.SharePermission
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util2.AuthHelper
import app.util2.DateUtilsKt.toIsoFromMillisString
import app.util2.FieldTypesKt.isDateTimeType
import app.util2.FieldTypesKt.isSelectType
import form.field.FormColumn
import form.field.FormField
import form.field.LayoutField
import form.field.SubFormLayout
import form.field.SubFormRow
import org.model.AddedPortal
import model.FilterItem
import api.response.JsonUtils
import java.text.ParseException

/**
 * Instances hold no fields of their own, so every PortalUrls2 reads and clears the same companion
 * caches, and any instance can be used interchangeably.
 */
class PortalUrls2 : PortalUrlProvider {

    /**
     * Holds the lazily resolved base URLs; each is computed on first use from the current
     * ApiEndpoints base and the signed-in user, then reused for later calls.
     */
    companion object UrlResolver {
        /**
         * Null until getMproxyUrl() first runs and again after clearCache(); once set, it is
         * returned as is even if the user or API base later changes.
         */
        private var cachedMproxyUrl: String? = null
        /**
         * Filled only by resolveContactsUrl(), so only fetchUserThumbnail causes it to be
         * computed.
         */
        private var cachedContactsUrl: String? = null
        /**
         * Evaluated once when the companion is initialised, so unlike the two caches it is not
         * reset by clearCache().
         */
        private val defaultUrl = ApiEndpoints.hostUrl("https://contacts.localservice.example")

        /**
         * Resolves defaultUrl through the proxy transform on first call and caches the result; the
         * !! holds because resolveWithProxy always returns a non-null String.
         */
        private fun resolveContactsUrl(): String {
            if (cachedContactsUrl == null) {
                cachedContactsUrl = resolveWithProxy(defaultUrl)
            }
            return cachedContactsUrl!!
        }

        // Outside the default domain, "com" in the base URL is swapped for the top-level domain of the resolved proxy host.
        fun getMproxyUrl(): String {
            // The branch below runs only on a cache miss, so the regex work and the SDK call
            // happen once per cache lifetime.
            if (cachedMproxyUrl == null) {
                val apiBaseUrl = ApiEndpoints.getBaseUrl()
                // A base URL already on the default domain only needs the proxy transform, and no
                // top-level-domain rewrite is done.
                if (apiBaseUrl.contains("service.example")) {
                    cachedMproxyUrl = resolveWithProxy(apiBaseUrl)
                } else {
                    // A fixed default-domain host is resolved only to learn which top-level domain
                    // the proxy maps it to; the resolved URL itself is not used beyond the regex.
                    val resolvedUrl = resolveWithProxy("https://mproxy2.service.example")
                    val regex = Regex("https://[^.]+\\.[^.]+\\.([^/]+)")
                    val fallbackTld = regex.find(resolvedUrl)?.groupValues?.get(1) ?: "com"
                    // Only a ".com" ending the host is swapped; "com" elsewhere in the host or
                    // path stays. When the regex finds no match, the fallback "com" makes this a
                    // no-op.
                    cachedMproxyUrl = Regex("^([^:/]+://[^/?#]*?)\\.com(?=[:/?#]|$)")
                        .replace(apiBaseUrl) { it.groupValues[1] + "." + fallbackTld }
                }
            }
            // The !! holds because both branches above assign a non-null String before this
            // return.
            return cachedMproxyUrl!!
        }

        /**
         * Parses the string into an android Uri and rebuilds it, returning the Uri's string form.
         * Several methods inline the same toUri().buildUpon().build().toString() chain instead of
         * calling this.
         */
        private fun normalizeUrl(url: String): String = url.toUri().buildUpon().build().toString()

        /**
         * Returns the input unchanged when no user is signed in or when the SDK gives back a null
         * or blank URL, so callers always get a usable string.
         */
        fun resolveWithProxy(url: String): String {
            // The user object is only checked for null; its contents are not read.
            val u = AuthHelper.getCurrentUser()
            if (u == null) return url
            // The SDK transform is asked only once a user exists, so signed-out calls never reach
            // getSdk().
            val resolvedUrl = AuthHelper.getSdk().getTransformedUrl(url)
            if (resolvedUrl != null && !resolvedUrl.isBlank()) {
                return resolvedUrl
            }
            return url
        }
    }

    /**
     * Produces base/portalId/welravio/welraVioId with the layout id under the ApiEndpoints
     * parameter name and a fixed extra_info of "fields".
     */
    override fun buildRecordUrl(portalId: String, welraVioId: String, layoutId: String): String {
        val baseUrl = getMproxyUrl()
        return ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("welravio")
            .append(welraVioId)
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), layoutId)
            .appendQueryParameter("extra_info", "fields")
            .build()
            .toString()
    }

    /**
     * Path is base/orgId/job/processpreview/jobId, returned exactly as UrlBuilder produces it with
     * no Uri round trip and no query parameters.
     */
    override fun fetchCounts(orgId: String, jobId: String): String {
        val baseUrl = getMproxyUrl()
        return ApiEndpoints.UrlBuilder(baseUrl)
            .append(orgId)
            .append("job")
            .append("processpreview")
            .append(jobId)
            .build()
    }

    /**
     * Produces the same base/portalId/user/userId URL that fetchUserDetail builds for the same
     * arguments.
     */
    override fun fetchRecordDetails(portalId: String, userId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .append(userId)
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * Not cached: the fixed feedback host is passed through ApiEndpoints.hostUrl and the proxy on
     * each call, and the trailing "?" stays part of the returned string.
     */
    override fun submitFeedback(): String {
        return resolveWithProxy(ApiEndpoints.hostUrl("https://mproxy.service.example/v2/submitfeedback?"))
    }

    /**
     * Path is base/org with no portal segment and no normalization.
     */
    override fun fetchOrgList(): String {
        return ApiEndpoints.UrlBuilder(getMproxyUrl()).append("org").build()
    }

    /**
     * Builds base/portalId/reports/reportId with serviceId sent as the layout id, the report name,
     * and action "save", followed by a one-element criteria array.
     */
    override fun saveDraft(portalId: String, reportId: String, serviceId: String, reportName: String, blueprintCustomFieldId: String, selectedBlueprintId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("reports")
            .append(reportId)
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), serviceId)
            .appendQueryParameter(ApiEndpoints.ParamNames.name(), reportName)
            .appendQueryParameter(ApiEndpoints.ParamNames.action(), "save")

        // The criteria is a JSON array holding one "in" condition of type "pick", for example
        // [{"condition":"in","customfield_id":"9","column_value":"3","type":"pick"}] for field 9
        // and blueprint 3; it is sent as one encoded query value.
        val params = JSONArray()
            .put(
                JSONObject()
                    .put("condition", "in")
                    .put("customfield_id", blueprintCustomFieldId)
                    .put("column_value", selectedBlueprintId)
                    .put("type", "pick")
            )
            .toString()

        // Criteria is appended last, so it follows action in the query string.
        return endpoint
            .appendQueryParameter(ApiEndpoints.ParamNames.criteria(), params)
            .build()
            .toString()
    }

    /**
     * Role and team ids are converted before the isCreate branch. A non-numeric id therefore
     * throws NumberFormatException even when those ids are not sent.
     */
    override fun addUser(portalId: String, emailId: String, roles: List<String>, teams: List<String>, reportingTo: String, profile: String, isCreate: Boolean): String {
        // Each id goes through toLong(), so "12" becomes the number 12 in the JSON array and an
        // empty list becomes [].
        val team = toTeamIdArray(teams)
        val role = toRoleIdArray(roles)

        // userDetails is always a one-element array describing just the emailId user.
        val usersArray = JSONArray()
        // Unless creating, the user entry carries the profile and role ids, and teams, roles and
        // reportingTo are added as parameters. On create, only emailId and an empty profile
        // go out.
        if (!isCreate) {
            usersArray.put(JSONObject().put("emailId", emailId).put("profile", profile).put("role", role))
        } else {
            usersArray.put(JSONObject().put("emailId", emailId).put("profile", ""))
        }

        // The path is base/portalId/user, and the same path serves create and update; only the
        // query parameters differ.
        val baseUrl = getMproxyUrl()
        // The hasProfile parameter carries isCreate itself, so it reads "true" on create and
        // "false" otherwise.
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.userDetails(), usersArray.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.hasProfile(), isCreate.toString().trim())

        // Teams and roles go out as JSON array text such as [4,7]. On update, roles therefore
        // appear both inside userDetails and as their own parameter.
        if (!isCreate) {
            endpoint.appendQueryParameter(ApiEndpoints.ParamNames.teams(), team.toString().trim())
            endpoint.appendQueryParameter(ApiEndpoints.ParamNames.roles(), role.toString().trim())
        }

        // reportingTo is compared with the literal text "null", not a Kotlin null, so a caller
        // holding the string form of an absent value suppresses the parameter.
        if (reportingTo != "null" && !isCreate) {
            endpoint.appendQueryParameter(ApiEndpoints.ParamNames.reportingTo(), reportingTo)
        }

        // Parameters appear in append order: userDetails, hasProfile, then teams, roles and
        // reportingTo when they apply.
        return endpoint.build().toString()
    }

    /**
     * Builds base/portalId/welravio/welraVioId with no query parameters.
     */
    override fun fetchOwner(portalId: String, welraVioId: String): String {
        val endpoint = ApiEndpoints.UrlBuilder(
            getMproxyUrl()
        ).append(portalId).append("welravio").append(welraVioId).build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * Only this method uses the contacts base URL; the path "file/download" is passed to
     * UrlBuilder as one append call.
     */
    override fun fetchUserThumbnail(zuid: String): String {
        // The first call here resolves and caches the contacts URL for all instances.
        val baseUrl = resolveContactsUrl()
        return ApiEndpoints.UrlBuilder(baseUrl)
            .append("file/download")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.downloadType(), "thumb")
            .appendQueryParameter(ApiEndpoints.ParamNames.zuid(), zuid)
            .build()
            .toString()
    }

    /**
     * The path is base/org, the same as fetchOrgList; the portal name comes from the AddedPortal
     * and the fixed frompage value is percent-encoded by Uri.Builder, spaces included.
     */
    override fun createOrg(addedPortal: AddedPortal): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append("org")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.portalName(), addedPortal.portalName)
            .appendQueryParameter("frompage", "registration - android")
            .build()
            .toString()
        return endpoint
    }

    /**
     * Builds base/orgId/orgsetup/settings; "orgsetup/settings" is passed as one append call.
     */
    override fun fetchOrgSettings(orgId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(orgId)
            .append("orgsetup/settings")
            .build()
        return normalizeUrl(endpoint)
    }

    /**
     * The path has no portal segment; portalId travels as a query parameter and each page is a
     * fixed 100 entries starting at index.
     */
    override fun fetchPicklist(portalId: String, index: String): String {
        val baseUrl = getMproxyUrl()
        return ApiEndpoints.UrlBuilder(baseUrl)
            .append("user")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.portalId(), portalId)
            .appendQueryParameter(ApiEndpoints.ParamNames.range(), "100")
            .appendQueryParameter(ApiEndpoints.ParamNames.index(), index)
            .appendQueryParameter(ApiEndpoints.ParamNames.includeAll(), "true")
            .build()
            .toString()
    }

    /**
     * Uses the service URL rather than the proxy base, and converts start and limit to the index
     * and range parameters.
     */
    override fun fetchPagedSearch(portalId: String, start: Int, limit: Int, groupBy: String, type: String, sortBy: String, sort_order: String, flag: Int, layoutId: String): String {
        val baseUrl = ApiEndpoints.UrlBuilder(BaseUrls.getServiceUrl()).append("publishdraftjob").build().toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.index(), start.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.range(), limit.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.groupBy(), groupBy)
            .appendQueryParameter(ApiEndpoints.ParamNames.type(), type)
            .appendQueryParameter(ApiEndpoints.ParamNames.sortBy(), sortBy)
            .appendQueryParameter(ApiEndpoints.ParamNames.sortOrder(), sort_order)
            .appendQueryParameter(ApiEndpoints.ParamNames.portalId(), portalId)
            .build()
            .toString()
        return baseUrl
    }

    /**
     * Identical output to fetchRecordDetails for the same portalId and userId.
     */
    override fun fetchUserDetail(portalId: String, userId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .append(userId)
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * After this, the next getMproxyUrl or resolveContactsUrl call recomputes from the current API
     * base and signed-in user; defaultUrl is not recomputed.
     */
    override fun clearCache() {
        cachedMproxyUrl = null
        cachedContactsUrl = null
    }

    /**
     * Builds base/portalId/profile with no query parameters.
     */
    override fun fetchProfileList(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("profile")
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * The action is fixed to "getnotificationlist" and the channel to "UNS"; only the count varies
     * with the caller.
     */
    override fun fetchNotificationList(count: Int, fromId: String?, toId: String?): String {
        val baseUrl = getMproxyUrl()
        val uriBuilder = ApiEndpoints.UrlBuilder(baseUrl)
            .append("mobilenotification")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.action(), "getnotificationlist")
            .appendQueryParameter(ApiEndpoints.ParamNames.count(), count.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.channel(), "UNS")
        // fromId and toId are each optional and sent only when non-null.
        if (fromId != null) {
            uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.fromId(), fromId)
        }
        if (toId != null) {
            uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.toId(), toId)
        }
        return uriBuilder.build().toString()
    }

    /**
     * Builds base/portalId/reports/reportId with no query parameters, the same path saveDraft
     * starts from.
     */
    override fun fetchReportById(portalId: String, reportId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("reports")
            .append(reportId)
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * Sends page pageIndex of a fixed 20 rows, filtered by a single "contains" condition on
     * customID.
     */
    override fun fetchPagedList(portalId: String, pageIndex: Int, lastAccessTime: String, customViewId: String, query: String, customID: String, layoutId: String): String {
        // For customID "5" and query "ab" this yields
        // [{"customfield_id":"5","column_value":"ab","condition":"contains"}]; an empty query is
        // still sent as a condition.
        val filterJson = JSONArray()
            .put(
                JSONObject()
                    .put("customfield_id", customID)
                    .put("column_value", query)
                    .put("condition", "contains")
            )
            .toString()
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.index(), pageIndex.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.range(), "20")
            .appendQueryParameter(ApiEndpoints.ParamNames.filter(), filterJson)

        // "-1" is the sentinel for no custom view, and in that case the parameter is left out
        // entirely.
        if (customViewId != "-1") {
            endpoint.appendQueryParameter(ApiEndpoints.ParamNames.customViewId(), customViewId)
        }

        // The sort_order name is a literal here rather than coming from ApiEndpoints.ParamNames.
        endpoint.appendQueryParameter("sort_order", "descending")
        return endpoint.build().toString()
    }

    /**
     * Shares the base/portalId/job path and the page size of 20 with fetchPagedList, but builds
     * the filter from FilterItem selections through buildFilterJson.
     */
    override fun fetchSearchIndex(portalId: String, pageIndex: Int, lastAccessTime: String, customViewId: String, serviceId: String, filter: List<FilterItem>): String {
        var filterJson: JSONArray
        try {
            filterJson = buildFilterJson(filter)
        } catch (e: JSONException) {
            // A JSONException while building filters degrades to an empty "[]" filter instead of
            // failing; any other exception from buildFilterJson propagates.
            filterJson = JSONArray()
        }

        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.index(), pageIndex.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.range(), "20")
            .appendQueryParameter(ApiEndpoints.ParamNames.filter(), filterJson.toString())

        // customViewId and serviceId each use "-1" as the not-set sentinel, so either parameter
        // can be absent on its own.
        if (customViewId != "-1") {
            endpoint.appendQueryParameter(ApiEndpoints.ParamNames.customViewId(), customViewId)
        }
        if (serviceId != "-1") {
            endpoint.appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), serviceId)
        }

        endpoint.appendQueryParameter("sort_order", "descending")
        return endpoint.build().toString()
    }

    /**
     * Builds base/portalId/customview/favorite/customViewId. The flag is sent as "true" or
     * "false", and layout_id is always "-1", whatever serviceId holds.
     */
    override fun updateRecord(portalId: String, customViewId: String, serviceId: String, isFavorite: Boolean): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("customview")
            .append("favorite")
            .append(customViewId)
            .build()
        // isFavorite is written out explicitly, so both states send the parameter.
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.isFavorite(), if (isFavorite) "true" else "false")
            .appendQueryParameter("layout_id", "-1")
            .build()
            .toString()
    }

    /**
     * Builds the notification request with action "getBadge"; the count and channel values are
     * fixed and match resetBadge.
     */
    override fun fetchBadgeCount(): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append("mobilenotification")
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.action(), "getBadge")
            .appendQueryParameter(ApiEndpoints.ParamNames.count(), "2")
            .appendQueryParameter(ApiEndpoints.ParamNames.channel(), "UNS")
            .build()
            .toString()
    }

    /**
     * Differs from fetchDeletedUsers only in the userStatus value, "2" here and "3" there.
     */
    override fun fetchInactiveUsers(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .build()
        return endpoint.toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.userStatus(), "2")
            .build()
            .toString()
    }

    /**
     * index and range are passed through as given strings, with no conversion or bounds check.
     */
    override fun fetchUsersPage(portalId: String, index: String, range: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.index(), index)
            .appendQueryParameter(ApiEndpoints.ParamNames.range(), range)
            .build()
            .toString()
    }

    /**
     * Takes the same parameters as registerPush, but with action "unregister".
     */
    override fun unregisterPush(nfChannel: String, nfId: String, insId: String, osCode: String, appId: String, apnsMode: String, softwareInfo: String, deviceInfo: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append("mobilenotification")
            .build()
        // Parameter order is fixed, with apnsMode last even though it is the sixth argument.
        return endpoint.toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.action(), "unregister")
            .appendQueryParameter(ApiEndpoints.ParamNames.count(), "20")
            .appendQueryParameter(ApiEndpoints.ParamNames.channel(), nfChannel)
            .appendQueryParameter(ApiEndpoints.ParamNames.notificationId(), nfId)
            .appendQueryParameter(ApiEndpoints.ParamNames.installationId(), insId)
            .appendQueryParameter(ApiEndpoints.ParamNames.osCode(), osCode)
            .appendQueryParameter(ApiEndpoints.ParamNames.notificationAppId(), appId)
            .appendQueryParameter(ApiEndpoints.ParamNames.softwareInfo(), softwareInfo)
            .appendQueryParameter(ApiEndpoints.ParamNames.deviceInfo(), deviceInfo)
            .appendQueryParameter(ApiEndpoints.ParamNames.apnsMode(), apnsMode)
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/job/transition/jobId with the transition id and executeTransition
     * "true", then one parameter per sendable field.
     */
    override fun fetchAggregates(portalId: String, jobId: String, transitionId: String, stageId: String, valueFields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append("transition")
            .append(jobId)
            .build()
        val uriBuilder = endpoint.toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.transitionId(), transitionId)
            .appendQueryParameter(ApiEndpoints.ParamNames.executeTransition(), "true")

        // Attachments are grouped by fieldName, so two on "f1" and one on "f2" give
        // {"f1":[k1,k2],"f2":[k3]}. An empty list still sends "{}".
        val deletedAttachmentsMap = JSONObject()
        for ((fieldName, items) in deletedAttachmentList.groupBy { it.fieldName }) {
            val idsArray = JSONArray()
            items.forEach { idsArray.put(it.getAttachmentKey()) }
            deletedAttachmentsMap.put(fieldName, idsArray)
        }
        uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.deletedAttachments(), deletedAttachmentsMap.toString())

        // Fields are filtered on columnName2, but each parameter is named by columnName.
        for (i in valueFields.indices) {
            val field = valueFields[i]
            val columnName = field.columnName2
            val fieldType = field.fieldType
            val value = field.value
            // The attachments column and field type 11 never produce a parameter here.
            if (columnName == "attachments" || fieldType == 11) continue
            // Blank string values are skipped before any type check, so blank fields never reach
            // the date or default branches.
            if (value is String && value.isBlank()) continue
            // A date-time value must be a String, or the cast throws. Unlike
            // appendFieldParameters, "-1" is not excluded here and a ParseException from the
            // conversion is not caught.
            if (isDateTimeType(fieldType)) {
                val dateValue = value as String
                // Every String reaching this point is already non-blank, so date-time fields
                // always take the converted value and continue.
                if (!dateValue.isBlank() && dateValue.length != 0) {
                    uriBuilder.appendQueryParameter(valueFields[i].columnName, toIsoFromMillisString(dateValue))
                    continue
                }
            }
            // The sent value is defaultValue, trimmed, not value; value only decides skipping. A
            // null or non-String defaultValue makes the cast throw.
            uriBuilder.appendQueryParameter(valueFields[i].columnName, (valueFields[i].defaultValue as String).trim())
        }
        return uriBuilder.build().toString()
    }

    /**
     * Builds base/portalId/marketplaceaction/request; requestObject is serialized to one JSON
     * string parameter and requestFlag is sent as "true" or "false".
     */
    override fun createRecord(portalId: String, appId: String, connectionLinkName: String, requestObject: JSONObject, requestFlag: Boolean, authorizeLevel: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("marketplaceaction")
            .append("request")
            .build()
        return endpoint.toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.appId(), appId)
            .appendQueryParameter(ApiEndpoints.ParamNames.connectionLinkName(), connectionLinkName)
            .appendQueryParameter(ApiEndpoints.ParamNames.requestData(), requestObject.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.requestFlag(), requestFlag.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.authorizeLevel(), "$authorizeLevel")
            .build()
            .toString()
    }

    /**
     * Differs from unregisterPush only in action "register"; the count is fixed at "20" and the
     * other values are passed through unchanged.
     */
    override fun registerPush(nfChannel: String, nfId: String, insId: String, osCode: String, appId: String, apnsMode: String, softwareInfo: String, deviceInfo: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append("mobilenotification")
            .build()
        return endpoint.toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.action(), "register")
            .appendQueryParameter(ApiEndpoints.ParamNames.count(), "20")
            .appendQueryParameter(ApiEndpoints.ParamNames.channel(), nfChannel)
            .appendQueryParameter(ApiEndpoints.ParamNames.notificationId(), nfId)
            .appendQueryParameter(ApiEndpoints.ParamNames.installationId(), insId)
            .appendQueryParameter(ApiEndpoints.ParamNames.osCode(), osCode)
            .appendQueryParameter(ApiEndpoints.ParamNames.notificationAppId(), appId)
            .appendQueryParameter(ApiEndpoints.ParamNames.softwareInfo(), softwareInfo)
            .appendQueryParameter(ApiEndpoints.ParamNames.deviceInfo(), deviceInfo)
            .appendQueryParameter(ApiEndpoints.ParamNames.apnsMode(), apnsMode)
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/user/userId with action "reactivate", the same path that deactivateUser
     * uses with action "deactivate"; the parameter name here is a literal.
     */
    override fun reactivateUser(portalId: String, userId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .append(userId)
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter("action", "reactivate")
            .build()
            .toString()
    }

    /**
     * The "reinvite" segment sits between user and userId, so this path differs from the
     * reactivate and deactivate calls.
     */
    override fun reinviteUser(portalId: String, userId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .append("reinvite")
            .append(userId)
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * Uses the service URL; the share target is identified by entityType.value plus entityId,
     * along with the user type being removed.
     */
    override fun deleteAssociation(portalId: String, layoutId: String, entityId: String, entityType: ShareTargetType, usertypeId: String): String {
        val baseUrl = ApiEndpoints.UrlBuilder(BaseUrls.getServiceUrl())
            .append("deleteassociation")
            .build()
        return baseUrl.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.portalId(), portalId)
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), layoutId)
            .appendQueryParameter(ApiEndpoints.ParamNames.entityType(), entityType.value)
            .appendQueryParameter(ApiEndpoints.ParamNames.entityId(), entityId)
            .appendQueryParameter(ApiEndpoints.ParamNames.userTypeId(), usertypeId)
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/extension/authorize/appId, then normalizes it.
     */
    override fun fetchProfile(portalId: String, appId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("extension")
            .append("authorize")
            .append(appId)
            .build()
        return normalizeUrl(endpoint)
    }

    /**
     * Builds base/portalId/processpreview/blueprintId; fetchCounts reaches processpreview under
     * job instead.
     */
    override fun fetchBlueprint(portalId: String, blueprintId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("processpreview")
            .append(blueprintId)
            .build()
        return normalizeUrl(endpoint)
    }

    /**
     * As in addUser, a non-numeric role or team id throws NumberFormatException before any URL is
     * built.
     */
    override fun updateUser(portalId: String, userId: String, roles: List<String>, teams: List<String>, reportingTo: String, profile: String): String {
        // Unlike addUser, profile, teams and roles are always sent here, with empty lists going
        // out as "[]".
        val team = toTeamIdArray(teams)
        val role = toRoleIdArray(roles)
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .append(userId)
            .build()
        val uriBuilder = endpoint.toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.profile(), profile)
            .appendQueryParameter(ApiEndpoints.ParamNames.teams(), team.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.roles(), role.toString())

        // The same literal "null" check as addUser decides whether reportingTo is sent.
        if (reportingTo != "null") {
            uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.reportingTo(), reportingTo)
        }
        return uriBuilder.build().toString()
    }

    /**
     * Builds base/portalId/team with no query parameters.
     */
    override fun fetchTeamList(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("team")
            .build()
        return normalizeUrl(endpoint)
    }

    /**
     * Builds base/portalId/job/jobId/comment/commentId with the comment text as the content
     * parameter; fetchLinkedRecords builds the same path without content.
     */
    override fun fetchSubform(portalId: String, jobId: String, commentId: String, commentContent: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("comment")
            .append(commentId)
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.content(), commentContent)
            .build()
            .toString()
    }

    /**
     * Uses the service URL with a single "fingerprint" segment and no parameters.
     */
    override fun fetchAppConfig(): String {
        val baseUrl = ApiEndpoints.UrlBuilder(BaseUrls.getServiceUrl())
            .append("fingerprint")
            .build()
        return baseUrl.toUri().buildUpon().build().toString()
    }

    /**
     * Builds base/portalId/reports/updateUsageReport/reportId; the action is "status" when
     * isStageFilter is true and "transition" otherwise.
     */
    override fun fetchFilterOptions(portalId: String, reportId: String, isStageFilter: Boolean): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("reports")
            .append("updateUsageReport")
            .append(reportId)
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.action(), if (isStageFilter) "status" else "transition")
            .build()
            .toString()
    }

    /**
     * The same notification path as fetchBadgeCount, with action "resetbadge" and the same fixed
     * count and channel.
     */
    override fun resetBadge(): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append("mobilenotification")
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.action(), "resetbadge")
            .appendQueryParameter(ApiEndpoints.ParamNames.count(), "2")
            .appendQueryParameter(ApiEndpoints.ParamNames.channel(), "UNS")
            .build()
            .toString()
    }

    /**
     * Uses the service URL with portal and layout ids; the remaining parameters depend on whether
     * an existing entity is given.
     */
    override fun inviteAndAssociate(portalId: String, layoutId: String, emailId: String, entityId: String, entityType: ShareTargetType): String {
        val baseUrl = ApiEndpoints.UrlBuilder(BaseUrls.getServiceUrl())
            .append("inviteandassociate")
            .build()
        val apiKeyType = baseUrl.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.portalId(), portalId)
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), layoutId)

        // entityId "-1" means an email invitation marked isExistingUser "0". Any other id sends
        // entityType and entityId with "1", and then emailId is not sent.
        if (entityId == "-1") {
            apiKeyType.appendQueryParameter(ApiEndpoints.ParamNames.emailId(), emailId)
                .appendQueryParameter(ApiEndpoints.ParamNames.isExistingUser(), "0")
        } else {
            apiKeyType.appendQueryParameter(ApiEndpoints.ParamNames.entityType(), entityType.value)
                .appendQueryParameter(ApiEndpoints.ParamNames.entityId(), entityId)
                .appendQueryParameter(ApiEndpoints.ParamNames.isExistingUser(), "1")
        }
        return apiKeyType.build().toString()
    }

    /**
     * Sends both the new and the old user type id so the type of one entity can be changed; the
     * entity id is passed in as endityId.
     */
    override fun updateUserType(portalId: String, layoutId: String, entityType: ShareTargetType, endityId: String, newUserTypeId: String, oldUserTypeId: String): String {
        val baseUrl = ApiEndpoints.UrlBuilder(BaseUrls.getServiceUrl())
            .append("manageusertype")
            .build()
        return baseUrl.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.portalId(), portalId)
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), layoutId)
            .appendQueryParameter(ApiEndpoints.ParamNames.entityType(), entityType.value)
            .appendQueryParameter(ApiEndpoints.ParamNames.entityId(), endityId)
            .appendQueryParameter(ApiEndpoints.ParamNames.newUserTypeId(), newUserTypeId)
            .appendQueryParameter(ApiEndpoints.ParamNames.oldUserTypeId(), oldUserTypeId)
            .build()
            .toString()
    }

    /**
     * Same path as fetchSubform, with no content parameter.
     */
    override fun fetchLinkedRecords(portalId: String, jobId: String, commentId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("comment")
            .append(commentId)
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * Builds base/portalId/unlock-job/jobId with no query parameters.
     */
    override fun fetchComments(portalId: String, jobId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("unlock-job")
            .append(jobId)
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * layout_id is fixed at "0" and is written as a literal name rather than through
     * ApiEndpoints.ParamNames.
     */
    override fun fetchCustomFields(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("customfield")
            .build()
        return endpoint.toUri()
            .buildUpon()
            .appendQueryParameter("layout_id", "0")
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/job/jobId/activities limited to a range of 100.
     */
    override fun fetchHistory(portalId: String, jobId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("activities")
            .build()
        return endpoint.toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.range(), "100")
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/attachment/extension with job_id, fixed isExtension and entityType of
     * "1", serviceId under "layou_id", and the caller's extensionData.
     */
    override fun deleteRecord(portalId: String, jobId: String, serviceId: String, extensionData: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("attachment")
            .append("extension")
            .build()
        return endpoint.toUri()
            .buildUpon()
            .appendQueryParameter("job_id", jobId)
            .appendQueryParameter(ApiEndpoints.ParamNames.isExtension(), "1")
            .appendQueryParameter(ApiEndpoints.ParamNames.entityType(), "1")
            .appendQueryParameter("layou_id", serviceId)
            .appendQueryParameter(ApiEndpoints.ParamNames.extensionData(), extensionData)
            .build()
            .toString()
    }

    /**
     * Writes one key/value property on base/portalId/job/jobId/entityproperties; fetchExports uses
     * the same path with a flag instead of a value.
     */
    override fun addComment(portalId: String, jobId: String, key: String, value: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("entityproperties")
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.propertyKey(), key)
            .appendQueryParameter(ApiEndpoints.ParamNames.propertyValue(), value)
            .build()
            .toString()
    }

    /**
     * Shares the transition path with fetchAggregates but sends no field values and no
     * executeTransition.
     */
    override fun fetchShares(portalId: String, jobId: String, transitionId: String, includeFields: Boolean, includeLayout: Boolean): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append("transition")
            .append(jobId)
            .build()
        val uriBuilder = endpoint.toUri().buildUpon()
        // includeFields and includeLayout are sent only when true and come before transitionId,
        // which is always appended.
        if (includeFields) {
            uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.includeFields(), "true")
        }
        if (includeLayout) {
            uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.includeLayout(), "true")
        }
        uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.transitionId(), transitionId)
        return uriBuilder.build().toString()
    }

    /**
     * Each FilterItem becomes {"customfield_id": fieldId, "value": [...]} with one array entry per
     * picked field. Empty pick lists give an empty value array, and an empty filter list gives
     * "[]".
     */
    private fun buildFilterJson(filterList: List<FilterItem>): JSONArray {
        val filtersArray = JSONArray()
        for (filterItem in filterList) {
            // The cast is unchecked, so a list holding other element types fails only when a field
            // is read in the loop.
            val pickListFields = filterItem.pickListFields as List<FormField>
            val filterObj = JSONObject()
            val valuesArray = JSONArray()
            for (field in pickListFields) {
                // This check comes before the type check, so a record_owner pick whose recordId is
                // the text "null" becomes "0": picks "null" and "42" give ["0","42"].
                if (filterItem.fieldColumnName == "record_owner" && field.recordId == "null") {
                    valuesArray.put("0")
                } else if (filterItem.fieldType == 16 || filterItem.fieldType == 5) {
                    // Field types 16 and 5 send the picked field's value converted by
                    // JsonUtils.toJsonValue, while every other type sends recordId.
                    valuesArray.put(JsonUtils.toJsonValue(field.value))
                } else {
                    valuesArray.put(field.recordId)
                }
            }
            // Keys are added after the loop, so the object is complete only once all picks are
            // processed.
            filterObj.put("customfield_id", filterItem.fieldId)
            filterObj.put("value", valuesArray)
            filtersArray.put(filterObj)
        }
        return filtersArray
    }

    /**
     * fetchCount is sent under the property flag name as "true" or "false".
     */
    override fun fetchExports(portalId: String, jobId: String, key: String, fetchCount: Boolean): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("entityproperties")
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.propertyKey(), key)
            .appendQueryParameter(ApiEndpoints.ParamNames.propertyFlag(), fetchCount.toString())
            .build()
            .toString()
    }

    /**
     * Uses the service URL "manageusers" with just portal and layout ids.
     */
    override fun fetchLayoutMembers(portalId: String, layoutId: String): String {
        val baseUrl = ApiEndpoints.UrlBuilder(BaseUrls.getServiceUrl())
            .append("manageusers")
            .build()
        return baseUrl.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.portalId(), portalId)
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), layoutId)
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/status and appends range before index, the reverse of the other paged
     * builders; both stay caller-supplied strings.
     */
    override fun fetchStages(portalId: String, index: String, range: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("status")
            .build()
        val uriBuilder = endpoint.toUri().buildUpon()
        uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.range(), range)
        uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.index(), index)
        return uriBuilder.build().toString()
    }

    /**
     * Builds base/portalId/role with no query parameters.
     */
    override fun fetchRoleList(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("role")
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * Same as fetchInactiveUsers except for userStatus "3".
     */
    override fun fetchDeletedUsers(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .build()
        return endpoint.toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.userStatus(), "3")
            .build()
            .toString()
    }

    /**
     * Same path as reactivateUser, with action "deactivate".
     */
    override fun deactivateUser(portalId: String, userId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("user")
            .append(userId)
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter("action", "deactivate")
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/welravio/publishdraftjob with the record and layout ids as query
     * parameters, then the deleted-attachment map and the field values.
     */
    override fun fetchCombinedData(portalId: String, welraVioId: String, layoutId: String, fields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("welravio")
            .append("publishdraftjob")
            .build()
        val uriBuilder = endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.welraVioId(), welraVioId)
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), layoutId)

        // Unlike fetchAggregates, groups whose fieldName contains "attachments" in any case are
        // stored under "uploadfile".
        val deletedAttachmentsMap = JSONObject()
        for ((fieldName, items) in deletedAttachmentList.groupBy { it.fieldName }) {
            val idsArray = JSONArray()
            items.forEach { idsArray.put(it.getAttachmentKey()) }
            // If several field names match, each put replaces the previous group, so only the last
            // matching group's keys stay under "uploadfile".
            if (fieldName.contains("attachments", ignoreCase = true)) {
                deletedAttachmentsMap.put("uploadfile", idsArray)
            } else {
                deletedAttachmentsMap.put(fieldName, idsArray)
            }
        }
        uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.deletedAttachments(), deletedAttachmentsMap.toString())
        // Field parameters are appended after deletedAttachments, so their order in the query
        // follows the fields list.
        appendFieldParameters(fields, uriBuilder)
        return uriBuilder.build().toString()
    }

    /**
     * Builds base/portalId/customview; isFavorite is made into text by string concatenation,
     * giving "true" or "false".
     */
    override fun fetchWidget(addedCustomView: AddedCustomView): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(addedCustomView.portalId)
            .append("customview")
            .build()
        val uriBuilder = endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.name(), addedCustomView.name)
            .appendQueryParameter(ApiEndpoints.ParamNames.description(), addedCustomView.description)
            .appendQueryParameter(ApiEndpoints.ParamNames.criteria(), addedCustomView.criteria)
            .appendQueryParameter(ApiEndpoints.ParamNames.pattern(), addedCustomView.pattern)
            .appendQueryParameter(ApiEndpoints.ParamNames.isFavorite(), "" + addedCustomView.isFavorite)
            .appendQueryParameter(ApiEndpoints.ParamNames.sharePermission(), addedCustomView.permission.label)
        // sharedUsers is sent only for SPECIFIED_USERS permission, and is otherwise left out even
        // when set.
        if (addedCustomView.permission == SharePermission.SPECIFIED_USERS) {
            uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.sharedUsers(), addedCustomView.sharedUsers)
        }
        return uriBuilder.build().toString()
    }

    /**
     * Builds base/portalId/welravio with no query parameters.
     */
    override fun fetchFolders(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("welravio")
            .build()
        return endpoint.toUri().buildUpon().build().toString()
    }

    /**
     * Builds base/portalId/job/jobId with no query parameters.
     */
    override fun fetchLookup(portalId: String, jobId: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .build()
        return builder.toUri().buildUpon().build().toString()
    }

    /**
     * Like fetchCombinedData, but the path ends in welraVioId instead of publishdraftjob, and
     * welraVioId is also repeated as a parameter.
     */
    override fun fetchMergedData(portalId: String, welraVioId: String, layoutId: String, fields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("welravio")
            .append(welraVioId)
            .build()

        val uriBuilder = builder.toUri().buildUpon()
        // The chained call mutates uriBuilder, so its return value is not needed.
        uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.welraVioId(), welraVioId)
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), layoutId)

        val deletedAttachmentsMap = JSONObject()
        for ((fieldName, items) in deletedAttachmentList.groupBy { it.fieldName }) {
            val idsArray = JSONArray()
            items.forEach { idsArray.put(it.getAttachmentKey()) }
            // The same "uploadfile" renaming, and the same last-group-wins behaviour, as
            // fetchCombinedData.
            if (fieldName.contains("attachments", ignoreCase = true)) {
                deletedAttachmentsMap.put("uploadfile", idsArray)
            } else {
                deletedAttachmentsMap.put(fieldName, idsArray)
            }
        }
        uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.deletedAttachments(), deletedAttachmentsMap.toString())
        appendFieldParameters(fields, uriBuilder)
        return uriBuilder.build().toString()
    }

    /**
     * Builds base/portalId/permission and normalizes it.
     */
    override fun fetchProfilePermissions(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("permission")
            .build()
        return normalizeUrl(builder)
    }

    /**
     * Requests base/portalId/job/jobId with several extra_info names joined by commas into one
     * value, which Uri.Builder encodes as a whole.
     */
    override fun fetchApprovals(portalId: String, jobId: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter("extra_info", "fields,lineitems,layout_details,next_transitions,custom_files_details,parallel_transition_info,currency_display_formats")
            .build()
            .toString()
        return builder
    }

    /**
     * Posts to base/portalId/job/jobId/comment with the text as content, unlike fetchSubform,
     * which also appends a comment id.
     */
    override fun fetchActivity(portalId: String, jobId: String, comment: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("comment")
            .build()
        // Only "\n" is replaced, so "a\nb" becomes "a<br/>b" and "\r\n" leaves the "\r" in place
        // before encoding.
        return builder.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.content(), comment.replace("\n", "<br/>"))
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/marketplaceaction/getapps with the module and service id as parameters.
     */
    override fun fetchVersions(portalId: String, serviceId: String, module: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("marketplaceaction")
            .append("getapps")
            .build()
        return builder.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.module(), "$module")
            .appendQueryParameter(ApiEndpoints.ParamNames.serviceId(), serviceId)
            .build()
            .toString()
    }

    /**
     * Uses the service URL "layoutProfilePermission" with portal and layout ids.
     */
    override fun fetchLayoutPermissions(portalId: String, layoutId: String): String {
        val baseUrl = ApiEndpoints.UrlBuilder(BaseUrls.getServiceUrl())
            .append("layoutProfilePermission")
            .build()
        return baseUrl.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.portalId(), portalId)
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), layoutId)
            .build()
            .toString()
    }

    /**
     * Both lists are cast without checks, so callers must pass Attachment and LayoutField
     * elements; other elements fail with a ClassCastException once they are read.
     */
    override fun fetchSearchResults(portalId: String, jobId: String, fields: List<FormColumn>, deletedAttachmentList: List<*>): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .build()

        val uriBuilder = builder.toUri().buildUpon()
        val deletedAttachmentsMap = JSONObject()
        // Grouping keeps original field names, as in fetchAggregates, without the "uploadfile"
        // renaming.
        for ((fieldName, items) in (deletedAttachmentList as List<Attachment>).groupBy { it.fieldName }) {
            val idsArray = JSONArray()
            items.forEach { idsArray.put(it.getAttachmentKey()) }
            deletedAttachmentsMap.put(fieldName, idsArray)
        }
        uriBuilder.appendQueryParameter(ApiEndpoints.ParamNames.deletedAttachments(), deletedAttachmentsMap.toString())
        appendFieldParameters(fields as List<LayoutField>, uriBuilder)
        return uriBuilder.build().toString()
    }

    /**
     * valueFields must be non-empty, because the first field supplies the serviceId parameter and
     * an empty list throws IndexOutOfBoundsException.
     */
    override fun fetchBulkRecords(portalId: String, valueFields: List<LayoutField>): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .build()
            .toUri()
            .buildUpon()
        // Only the first field's layoutIdValue is used, so all fields are assumed to share a
        // layout.
        builder.appendQueryParameter("serviceId", valueFields[0].layoutIdValue)
        appendFieldParameters(valueFields, builder)
        return builder.build().toString()
    }

    /**
     * Notification request with action "installationId" and count "20"; no channel is sent.
     */
    override fun fetchInstallationId(): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append("mobilenotification")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.action(), "installationId")
            .appendQueryParameter(ApiEndpoints.ParamNames.count(), "20")
            .build()
            .toString()
        return builder
    }

    /**
     * Builds base/portalId/job/jobId/comment with a range of 100, the same path fetchActivity
     * sends content to.
     */
    override fun fetchRoles(portalId: String, jobId: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("comment")
            .build()
        return builder.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.range(), "100")
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/job/jobId/attachment and normalizes it; fetchRecordsPage uses the same
     * path with paging parameters.
     */
    override fun fetchDateFormat(portalId: String, jobId: String): String {
        val builder = ApiEndpoints.UrlBuilder(getMproxyUrl())
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("attachment")
            .build()
        return normalizeUrl(builder)
    }

    /**
     * Builds base/portalId/customview and normalizes it.
     */
    override fun fetchRecordHistory(portalId: String, serviceId: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("customview")
            .build()
        return normalizeUrl(builder)
    }

    /**
     * Builds base/portalId/marketplaceaction/retrieve with app, location, entity and property key
     * parameters.
     */
    override fun fetchPermissions(portalId: String, appId: String, locationId: String, entityId: String, key: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("marketplaceaction")
            .append("retrieve")
            .build()
        return builder.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.appId(), appId)
            .appendQueryParameter(ApiEndpoints.ParamNames.locationId(), locationId)
            .appendQueryParameter(ApiEndpoints.ParamNames.entityId(), entityId)
            .appendQueryParameter(ApiEndpoints.ParamNames.propertyKey(), key)
            .build()
            .toString()
    }

    /**
     * As in fetchBulkRecords, values must be non-empty, since the first field's layoutIdValue
     * becomes the layout id parameter.
     */
    override fun fetchFilteredRecords(portalId: String, values: List<LayoutField>): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("welravio")
            .build()
            .toUri()
            .buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.layoutId(), values[0].layoutIdValue)
        appendFieldParameters(values, builder)
        return builder.build().toString()
    }

    /**
     * Builds base/portalId/job/jobId/attachment/attachmentId and normalizes it.
     */
    override fun fetchSchedule(portalId: String, jobId: String, attachmentId: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("attachment")
            .append(attachmentId)
            .build()
        return normalizeUrl(builder)
    }

    /**
     * Builds base/portalId/job/deletedJobs with lastAccessTime passed through unchanged.
     */
    override fun fetchWorkflow(portalId: String, lastAccessTime: String): String {
        val baseUrl = getMproxyUrl()
        val endpoint = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append("deletedJobs")
            .build()
        return endpoint.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.lastAccessTime(), lastAccessTime)
            .build()
            .toString()
    }

    /**
     * Builds base/portalId/reports and normalizes it.
     */
    override fun fetchReportList(portalId: String): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("reports")
            .build()
        return normalizeUrl(builder)
    }

    /**
     * Page size is fixed at 10, with pageIndex sent as the index.
     */
    override fun fetchRecordsPage(portalId: String, jobId: String, pageIndex: Int): String {
        val baseUrl = getMproxyUrl()
        val builder = ApiEndpoints.UrlBuilder(baseUrl)
            .append(portalId)
            .append("job")
            .append(jobId)
            .append("attachment")
            .build()
        return builder.toUri().buildUpon()
            .appendQueryParameter(ApiEndpoints.ParamNames.index(), pageIndex.toString())
            .appendQueryParameter(ApiEndpoints.ParamNames.range(), 10.toString())
            .build()
            .toString()
    }

    /**
     * Shared by fetchCombinedData, fetchMergedData, fetchSearchResults, fetchBulkRecords and
     * fetchFilteredRecords. It appends at most one parameter per field to the caller's builder,
     * named by columnName, and fields that produce nothing are skipped.
     */
    fun appendFieldParameters(valueFields: List<LayoutField>, uriBuilder: Uri.Builder) {
        for (i in valueFields.indices) {
            val field = valueFields[i]
            val columnName = field.columnName2
            val fieldType = field.fieldType
            val value = field.value

            // Attachments travel through the deleted-attachments map instead, so they never become
            // field parameters.
            if (columnName == "attachments" || fieldType == 11) continue

            // This check only filters unset ids; a set owner or team id goes on to the branches
            // below, usually sending the trimmed defaultValue. A non-String value makes the cast
            // throw.
            if (columnName == "record_owner" || columnName == "team_id") {
                val ownerId = value as String
                if (ownerId.isBlank() || ownerId.trim() == "-1") {
                    continue // Skip if owner/team is unset
                }
            }

            // A subform becomes one parameter named "linked_form" plus its table number, so table
            // 3 gives "linked_form3", with all rows as one JSON array.
            if (columnName == "Subform") {
                val subForm = value as SubFormLayout
                // The column name of the subform field itself is not used; only tableNumber
                // decides the parameter name.
                uriBuilder.appendQueryParameter(
                    "linked_form${subForm.tableNumber}",
                    buildSubformJson(subForm.rows).toString()
                )
            } else if (isSelectType(fieldType)) {
                // A blank selection appends nothing and does not fall through to the default
                // value. Otherwise "a, b,c" splits into a, b and c, is copied to a list and
                // sent as a JSON array.
                val selected = value as String
                if (!selected.isBlank()) {
                    val tempList = selected.split(",\\s*".toRegex()).toList()
                    uriBuilder.appendQueryParameter(valueFields[i].columnName, JSONArray(tempList).toString())
                }
            } else if (isDateTimeType(fieldType) && value is String && !value.isBlank()) {
                // A blank date falls through to the final else and sends the trimmed defaultValue,
                // while "-1" appends nothing.
                if (value != "-1") {
                    try {
                        // toIsoFromMillisString gets the raw string, and a ParseException drops
                        // the field without affecting the others.
                        uriBuilder.appendQueryParameter(valueFields[i].columnName, toIsoFromMillisString(value))
                    } catch (e: ParseException) {
                        // Unparsable dates are left out.
                    }
                }
            } else {
                // The safe cast gives null when defaultValue is absent or not a String, and that
                // null is passed to appendQueryParameter as the value.
                uriBuilder.appendQueryParameter(
                    valueFields[i].columnName,
                    (valueFields[i].defaultValue as? String)?.trim()
                )
            }
        }
    }

    /**
     * Each row becomes one JSON object with linkedform_id and one key per cell column. A Subform
     * cell recurses back here through valueToJson.
     */
    private fun buildSubformJson(rows: List<SubFormRow>): JSONArray {
        val subformArray = JSONArray()
        for (row in rows) {
            val rowObj = JSONObject()
            // recordId must parse as a Long, or NumberFormatException is thrown. Only ids above
            // 500 add linkedrow_id, so "501" is sent and "12" is not.
            if (row.recordId.toLong() > 500) {
                rowObj.put("linkedrow_id", row.recordId)
            }
            rowObj.put("linkedform_id", row.subFormId)
            // Cells with the same columnName overwrite each other, and the last one wins.
            for (fieldItem in row.layoutFields) {
                rowObj.put(fieldItem.columnName, valueToJson(fieldItem))
            }
            subformArray.put(rowObj)
        }
        return subformArray
    }

    /**
     * Mirrors appendFieldParameters for subform cells, but every cell yields a value instead of
     * being skipped: "" for attachments, "-1" for an unset owner or team, and "" for a "-1" or
     * unparsable date. Select values are split here without copying them to a list.
     */
    private fun valueToJson(value: LayoutField): Any {
        val columnName = value.columnName2
        val fieldType = value.fieldType
        val fieldValue = value.value

        // Unlike appendFieldParameters, attachment cells still produce a key, with "" as the
        // value.
        if (columnName == "attachments" || fieldType == 11) {
            return ""
        }

        // An unset owner or team becomes "-1" instead of being skipped; a set id falls through to
        // the checks below.
        if (columnName == "record_owner" || columnName == "team_id") {
            val ownerId = fieldValue as String
            if (ownerId.isBlank() || ownerId.trim() == "-1") {
                return "-1"
            }
        }

        // A nested subform cell holds a JSON array of rows rather than a string.
        if (columnName == "Subform") {
            return buildSubformJson((fieldValue as SubFormLayout).rows)
        }

        // A blank selection is not returned here; it falls through, so the cell ends up with the
        // date result, the trimmed defaultValue or "".
        if (isSelectType(fieldType)) {
            val selected = fieldValue as String
            // "a, b" gives ["a","b"], because the split pattern absorbs any whitespace after each
            // comma.
            if (!selected.isBlank()) {
                return JSONArray(selected.split(",\\s*".toRegex()))
            }
        }

        // A blank date skips this block and ends with defaultValue, matching the else branch of
        // appendFieldParameters.
        if (isDateTimeType(fieldType) && fieldValue is String && !fieldValue.isBlank()) {
            if (fieldValue == "-1") {
                return ""
            }
            // A ParseException yields "" instead of dropping the cell.
            return try {
                toIsoFromMillisString(fieldValue)
            } catch (e: ParseException) {
                ""
            }
        }

        // The elvis keeps every cell non-null, so an absent or non-String defaultValue becomes "".
        return (value.defaultValue as? String)?.trim() ?: ""
    }

    /**
     * Parses each role id with toLong(), so ["7","12"] becomes [7,12] as JSON numbers. A blank,
     * spaced or non-numeric id throws NumberFormatException.
     */
    private fun toRoleIdArray(list: List<String>): JSONArray {
        val array = JSONArray()
        for (roleId in list) {
            // The Long is stored, so the JSON text shows numbers rather than quoted strings.
            array.put(roleId.toLong())
        }
        return array
    }

    /**
     * Same conversion as toRoleIdArray, applied to team ids, with the same NumberFormatException
     * on ids that do not parse.
     */
    private fun toTeamIdArray(list: List<String>): JSONArray {
        val array = JSONArray()
        for (teamId in list) {
            array.put(teamId.toLong())
        }
        return array
    }
}
