/*
 * Resolves the app's server URLs and holds the fixed names used to build requests. Each URL getter
 * passes a private base URL through hostUrl, which reads the app.server.url system property on
 * every call, so setting or clearing the property affects the next URL built. The nested Mode,
 * Environment and AppDatabase objects give the single API generation under several names.
 * UrlBuilder joins path segments onto a resolved base, and ParamNames supplies the query-parameter
 * and result-key strings.
 */
package app.contacts

/**
 * Where the maker's server is and how request URLs are put together.
 *
 * The base URLs are the code's own hosts. The Java system property `app.server.url` (for example
 * `http://127.0.0.1:8090`) replaces the scheme and host of each of them, keeping its path, so one
 * server on this machine answers every call.
 */
object ApiEndpoints {

    /**
     * Read by hostUrl on each call rather than cached; a null or blank value leaves every base URL
     * as written.
     */
    const val SERVER_URL_PROPERTY = "app.server.url"

    /**
     * Resolved through getMproxyUrl and getBaseUrl; unlike the other two bases it carries a path
     * segment, which hostUrl keeps when the server is overridden.
     */
    private const val MPROXY_URL = "https://mproxy.service.example/bp"
    /**
     * This base and CONTACTS_URL have nothing after their host, so with the override set their
     * getters return just the override server, with its trailing slashes removed.
     */
    private const val SERVICE_URL = "https://workflow.example"
    private const val CONTACTS_URL = "https://contacts.acme.example"

    /**
     * Exposes the object as a plain static field, so Java code can reach the instance methods
     * through it as well as through INSTANCE.
     */
    @JvmField
    val instance: ApiEndpoints = this

    /**
     * The given URL of the maker's server, or the same path on the server that `app.server.url`
     * names when it is set.
     */
    @JvmStatic
    fun hostUrl(url: String): String {
        val server = System.getProperty(SERVER_URL_PROPERTY)
        if (server.isNullOrBlank()) {
            return url
        }
        val hostEnd = url.indexOf('/', url.indexOf("://") + 3)
        val path = if (hostEnd < 0) "" else url.substring(hostEnd)
        // Trailing slashes on the server are dropped because the kept path already begins with
        // one. For example, a server ending in "/" joined with "/a" gives a single slash between
        // them. Any path in the server value stays in front of the original path.
        return server.trimEnd('/') + path
    }

    fun getMproxyUrl(): String = hostUrl(MPROXY_URL)

    @JvmStatic
    fun getBaseUrl(): String = getMproxyUrl()

    fun getServiceUrl(): String = hostUrl(SERVICE_URL)

    fun getContactsUrl(): String = hostUrl(CONTACTS_URL)

    /**
     * The API generation the app talks to; the app runs in production.
     */
    @JvmStatic
    fun getMode(): Mode = Mode.PRODUCTION

    /**
     * getCurrentMode, getCurrent and getActionType all defer to getMode, so changing getMode
     * changes every one of them.
     */
    fun getCurrentMode(): Mode = getMode()

    fun getCurrent(): Mode = getMode()

    @JvmStatic
    fun getActionType(): Mode = getMode()

    /**
     * Every accessor in this object returns PRODUCTION, including the companion's production and
     * getDefault and the Environment and AppDatabase functions.
     */
    enum class Mode {
        PRODUCTION, DEVELOPMENT;

        companion object {
            @JvmStatic
            fun production(): Mode = PRODUCTION

            @JvmStatic
            fun getDefault(): Mode = PRODUCTION
        }
    }

    /**
     * The mode under the name the extension client uses.
     */
    object Environment {
        @JvmStatic
        fun getDefault(): Mode = Mode.getDefault()
    }

    /**
     * The mode under the name the response parser uses: production responses come wrapped by the
     * proxy.
     */
    object AppDatabase {
        @JvmStatic
        fun awsAppDatabase(): Mode = Mode.production()
    }

    /**
     * Appends path segments to a base URL.
     */
    open class UrlBuilder(baseUrl: String) {
        /**
         * Trailing slashes on the base are removed once, here. Each append then adds exactly one
         * slash before its segment, and segments are neither trimmed nor encoded. Example: base
         * "x/" then append("a").append("b") builds "x/a/b", while a segment that starts with "/"
         * produces "//".
         */
        private val url = StringBuilder(baseUrl.trimEnd('/'))

        fun append(segment: String): UrlBuilder {
            url.append('/').append(segment)
            return this
        }

        /**
         * appendPath and path are other names for append and return the same builder, so calls can
         * be chained in any mix.
         */
        fun appendPath(segment: String): UrlBuilder = append(segment)

        fun path(segment: String): UrlBuilder = append(segment)

        /**
         * Returns the text so far without resetting it, so appends made after build extend the
         * same URL.
         */
        fun build(): String = url.toString()
    }

    /**
     * Adds nothing to UrlBuilder and behaves the same under a second name.
     */
    class PathBuilder(baseUrl: String) : UrlBuilder(baseUrl)

    /**
     * Names of the query parameters and result keys.
     */
    object ParamNames {
        /**
         * Lets Java code reach the object as ParamNames.Companion, the form used for a companion
         * object.
         */
        @JvmField
        val Companion: ParamNames = this

        /**
         * Several names here share one value. portalIdKey, portalIdParam and portalId() all give
         * "portalId". layoutIdParam matches layoutId(), and groupByKey matches groupBy(). The
         * sortOrderKey property, sortOrder() and sortOrderKey() all give "sortOrder".
         */
        val portalIdKey = "portalId"
        val portalIdParam = "portalId"
        val orgIdKey = "orgId"
        val layoutIdParam = "layoutId"
        /**
         * The value differs from the name: the start index is sent as "index", the same string
         * index() returns.
         */
        val startIndexParam = "index"
        val fieldIdParam = "fieldId"
        val flagParam = "flag"
        /**
         * The limit is sent under "range", matching range().
         */
        val limitParam = "range"
        val groupByKey = "groupBy"
        val sortOrderKey = "sortOrder"

        @JvmStatic
        fun action() = "action"

        @JvmStatic
        fun apnsMode() = "apnsMode"

        @JvmStatic
        fun appId() = "appId"

        @JvmStatic
        fun associateExisting() = "associateExisting"

        @JvmStatic
        fun attachmentMode() = "attachmentMode"

        @JvmStatic
        fun authorizeLevel() = "authorizeLevel"

        @JvmStatic
        fun channel() = "channel"

        @JvmStatic
        fun comment() = "comment"

        @JvmStatic
        fun connectionLinkName() = "connectionLinkName"

        @JvmStatic
        fun content() = "content"

        @JvmStatic
        fun count() = "count"

        @JvmStatic
        fun criteria() = "criteria"

        @JvmStatic
        fun customViewId() = "customViewId"

        @JvmStatic
        fun deletedAttachments() = "deletedAttachments"

        @JvmStatic
        fun deletedSince() = "deletedSince"

        @JvmStatic
        fun description() = "description"

        @JvmStatic
        fun deviceInfo() = "deviceInfo"

        @JvmStatic
        fun downloadType() = "downloadType"

        @JvmStatic
        fun emailId() = "emailId"

        @JvmStatic
        fun entityId() = "entityId"

        @JvmStatic
        fun entityType() = "entityType"

        @JvmStatic
        fun executeTransition() = "executeTransition"

        @JvmStatic
        fun extensionData() = "extensionData"

        @JvmStatic
        fun extraFlag() = "extraFlag"

        @JvmStatic
        fun fetchCount() = "fetchCount"

        @JvmStatic
        fun fieldName() = "fieldName"

        @JvmStatic
        fun filter() = "filter"

        @JvmStatic
        fun fromId() = "fromId"

        @JvmStatic
        fun groupBy() = "groupBy"

        @JvmStatic
        fun hasProfile() = "hasProfile"

        @JvmStatic
        fun headers() = "headers"

        @JvmStatic
        fun includeAll() = "includeAll"

        @JvmStatic
        fun includeDetails() = "includeDetails"

        @JvmStatic
        fun includeFields() = "includeFields"

        @JvmStatic
        fun includeLayout() = "includeLayout"

        @JvmStatic
        fun index() = "index"

        @JvmStatic
        fun insId() = "insId"

        @JvmStatic
        fun installationId() = "installationId"

        @JvmStatic
        fun isCreate() = "isCreate"

        @JvmStatic
        fun isExistingUser() = "isExistingUser"

        @JvmStatic
        fun isExtension() = "isExtension"

        @JvmStatic
        fun isFavorite() = "isFavorite"

        @JvmStatic
        fun jobId() = "jobId"

        @JvmStatic
        fun key() = "key"

        @JvmStatic
        fun lastAccessTime() = "lastAccessTime"

        @JvmStatic
        fun layoutId() = "layoutId"

        @JvmStatic
        fun locationId() = "locationId"

        @JvmStatic
        fun module() = "module"

        @JvmStatic
        fun name() = "name"

        @JvmStatic
        fun newUserTypeId() = "newUserTypeId"

        @JvmStatic
        fun nfChannel() = "nfChannel"

        @JvmStatic
        fun nfId() = "nfId"

        @JvmStatic
        fun notificationAppId() = "notificationAppId"

        @JvmStatic
        fun notificationId() = "notificationId"

        @JvmStatic
        fun oldUserTypeId() = "oldUserTypeId"

        @JvmStatic
        fun osCode() = "osCode"

        @JvmStatic
        fun pattern() = "pattern"

        @JvmStatic
        fun portalId() = "portalId"

        @JvmStatic
        fun portalName() = "portalName"

        @JvmStatic
        fun profile() = "profile"

        @JvmStatic
        fun propertyFlag() = "propertyFlag"

        @JvmStatic
        fun propertyKey() = "propertyKey"

        @JvmStatic
        fun propertyValue() = "propertyValue"

        @JvmStatic
        fun pushAppId() = "pushAppId"

        @JvmStatic
        fun range() = "range"

        @JvmStatic
        fun reportingTo() = "reportingTo"

        @JvmStatic
        fun requestData() = "requestData"

        @JvmStatic
        fun requestFlag() = "requestFlag"

        @JvmStatic
        fun requestId() = "requestId"

        @JvmStatic
        fun requestObject() = "requestObject"

        @JvmStatic
        fun roles() = "roles"

        @JvmStatic
        fun serviceId() = "serviceId"

        @JvmStatic
        fun sharePermission() = "sharePermission"

        @JvmStatic
        fun sharedUsers() = "sharedUsers"

        @JvmStatic
        fun softwareInfo() = "softwareInfo"

        @JvmStatic
        fun sortBy() = "sortBy"

        /**
         * Despite the name, the value has no "Key" suffix; it is "sortField".
         */
        @JvmStatic
        fun sortFieldKey() = "sortField"

        @JvmStatic
        fun sortOrder() = "sortOrder"

        @JvmStatic
        fun sortOrderKey() = "sortOrder"

        @JvmStatic
        fun teams() = "teams"

        @JvmStatic
        fun time() = "time"

        @JvmStatic
        fun timelineLayoutId() = "timelineLayoutId"

        @JvmStatic
        fun toId() = "toId"

        @JvmStatic
        fun transitionId() = "transitionId"

        @JvmStatic
        fun type() = "type"

        @JvmStatic
        fun userDetails() = "userDetails"

        @JvmStatic
        fun userListFlag() = "userListFlag"

        @JvmStatic
        fun userListType() = "userListType"

        @JvmStatic
        fun userStatus() = "userStatus"

        @JvmStatic
        fun userTypeId() = "userTypeId"

        @JvmStatic
        fun users() = "users"

        @JvmStatic
        fun value() = "value"

        @JvmStatic
        fun welraVioId() = "welraVioId"

        @JvmStatic
        fun withFieldValues() = "withFieldValues"

        @JvmStatic
        fun zuid() = "zuid"

    }
}
