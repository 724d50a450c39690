/*
 * Implements JobsRepository by building request URLs with UrlFactory or JobUrlBuilder, sending
 * them through RequestProcessor, and passing raw response strings to parsers run by
 * ParsingHandler. Callback-style methods hand parser output to a caller-supplied ResultCallbacks
 * object. Suspend methods either wrap a callback-style request in suspendCoroutine, using a
 * private adapter class that resumes with an ApiResult, or call processRequestSync and parse the
 * Success data directly while returning a Failure unchanged. When form fields hold local files,
 * those files become LocalAttachment lists keyed by column name and are sent as a multipart map
 * instead of a plain request. One shared instance is created lazily through the companion create
 * method.
 */
package app.jobs

import android.net.Uri
import app.attachment.model.Attachment
import app.attachment.model.LocalAttachment
import app.contacts.ApiResult
import app.contacts.AppException
import app.job.Job
import app.job.WorkItem
import app.jobs2.DeleteJobParser
import app.jobs2.ExtensionParser
import app.jobs2.JobDetailParser
import app.jobs2.JobIdsParser
import app.jobs2.JobListParser
import app.jobs2.JobLockParser
import app.jobs2.RelatedJobsParser
import app.jobs2.WorkDetailParser
import app.jobs3.TransitionJobUseCase
import app.net.isValidPortalId
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import app.util2.AttachmentFactory
import api.response.FetchRelatedAction
import api.response.ParsingHandler
import callbacks.ResultCallbacks
import com.zoho.zohoflow.base.BaseApplication
import form.field.CustomLayout
import form.field.FormColumn
import form.field.FormField
import form.field.LayoutField
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import model.FilterItem

/**
 * The constructor is private, so the companion create method is the only way to get an instance.
 */
class JobRepositoryImpl private constructor(
    private val urlFactory: UrlFactory,
    private val jobDetailUrlsFactory: JobUrlBuilder,
    private val parsingHandler: ParsingHandler,
    private val requestProcessor: RequestProcessor
) : JobsRepository {


    /**
     * If any field carries local files, the request is sent as a multipart map; otherwise it goes
     * as a plain request. On both paths the response reaches callback through JobDetailParser, and
     * request errors go straight to callback.onFailure.
     */
    override fun saveJob(
        portalId: String,
        jobId: String,
        values: List<FormColumn>,
        deletedAttachmentList: MutableList<*>,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        // The URL carries the column values and the deleted attachments. Local files are not part
        // of it and travel in the attachment map built next.
        val url =
            urlFactory.fetchSearchResults(
                portalId,
                jobId,
                values as MutableList<FormColumn>,
                deletedAttachmentList
            )
        // For example, a column with minLength 7 and two pick-list entries gives {"uploadfile":
        // [a1, a2]}, which makes this call use the multipart branch.
        val attachmentMap: Map<String?, MutableList<LocalAttachment>> =
            getFormAttachmentMap(values)
        if (attachmentMap.isNotEmpty()) {
            // The map request uploads every LocalAttachment under its key. Its response goes
            // through notifyFileUploadRetry, which parses it the same way as the plain branch.
            requestProcessor.processMapRequest(
                url,
                attachmentMap,
                { response ->
                    notifyFileUploadRetry(portalId, callback, response)
                },
                { error ->
                    callback.onFailure(
                        error
                    )
                },
                portalId.isValidPortalId()
            )
        } else {
            // Same request code (1) as the other save and transition calls in this class.
            // portalId.isValidPortalId() is passed as the last argument to every request here.
            requestProcessor.processRequest(
                1,
                url,
                { response ->
                    notifyFileUpload(portalId, callback, response)
                },
                { error ->
                    callback.onFailure(
                        error
                    )
                },
                portalId.isValidPortalId()
            )
        }
    }

    /**
     * Uses the same URL and attachment rules as the callback overload. RecordCallback bridges the
     * result: both the parser path and the error path resume the same continuation with an
     * ApiResult<WorkItem>.
     */
    override suspend fun saveJob(
        portalId: String,
        jobId: String,
        values: List<FormColumn>?,
        deletedAttachmentList: MutableList<*>
    ): ApiResult<WorkItem> =
        suspendCoroutine { continuation ->
            val url: String = urlFactory.fetchSearchResults(
                portalId,
                jobId,
                values as MutableList<FormColumn>,
                deletedAttachmentList
            )
            val attachmentMap: Map<String?, MutableList<LocalAttachment>> =
                getFormAttachmentMap(values)
            // One adapter is created before branching, so whichever request path runs resumes the
            // same continuation.
            val callback = RecordCallback(continuation)
            if (attachmentMap.isNotEmpty()) {
                requestProcessor.processMapRequest(
                    url,
                    attachmentMap,
                    { response ->
                        parsingHandler.handle(
                            JobDetailParser(
                                response,
                                portalId,
                                callback
                            )
                        )
                    },
                    { error -> callback.onFailure(error) },
                    portalId.isValidPortalId()
                )
            } else {
                requestProcessor.processRequest(
                    1,
                    url,
                    { response ->
                        parsingHandler.handle(
                            JobDetailParser(
                                response,
                                portalId,
                                callback
                            )
                        )
                    },
                    { error -> callback.onFailure(error) },
                    portalId.isValidPortalId()
                )
            }
        }


    /**
     * The delete response is parsed by DeleteJobParser, which is given the jobId rather than the
     * portalId. Request errors go straight to the caller's onFailure.
     */
    override fun deleteJob(
        portalId: String,
        jobId: String,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        val url = urlFactory.fetchLookup(portalId, jobId)
        requestProcessor.processRequest(
            3,
            url,
            { response ->
                notifyCustomResult(
                    jobId,
                    callback,
                    response
                )
            },
            { error ->
                callback.onFailure(
                    error
                )
            },
            portalId.isValidPortalId()
        )
    }


    /**
     * The only method that uses jobDetailUrlsFactory. The return type is Any: callers get either
     * the parsed related jobs or an ApiResult.Failure and must check the type themselves.
     */
    override suspend fun fetchRelatedJobs(
        portalId: String,
        jobId: String
    ): Any {
        val url: String = jobDetailUrlsFactory.buildUrl(
            portalId,
            jobId
        )
        // This when has no else branch, so Success and Failure cover every result the synchronous
        // request can return.
        return when (val result = requestProcessor.processRequestSync(
            0, url, portalId.isValidPortalId()
        )) {
            is ApiResult.Success -> RelatedJobsParser(
                result.data,
                portalId,
                jobId
            ).parseRelatedJobs()
            is ApiResult.Failure -> result
        }
    }


    /**
     * The portalId is taken from values[0], so values must not be empty. An empty list throws
     * before any request is built.
     */
    override fun addJob(
        values: MutableList<LayoutField>,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        val attachmentMap: Map<String?, MutableList<LocalAttachment>> =
            getFormLayoutAttachmentMap(values)
        // The whole field list goes into the URL. File contents go only through attachmentMap.
        val url = urlFactory.fetchBulkRecords(values[0].portalId, values)

        if (attachmentMap.isNotEmpty()) {
            // When any field carries files, the response goes through notifyFileListUploadRetry.
            // Otherwise it goes through notifyFileListUpload; both parse it with JobDetailParser.
            requestProcessor.processMapRequest(
                url,
                attachmentMap,
                { response ->
                    notifyFileListUploadRetry(values, callback, response)
                },
                { error ->
                    callback.onFailure(
                        error
                    )
                },
                values[0].portalId.isValidPortalId()
            )
        } else {
            requestProcessor.processRequest(
                1,
                url,
                { response ->
                    notifyFileListUpload(values, callback, response)
                },
                { error ->
                    callback.onFailure(
                        error
                    )
                },
                values[0].portalId.isValidPortalId()
            )
        }
    }

    /**
     * Builds its own attachment map instead of calling getFormLayoutAttachmentMap. Files from the
     * field named "attachments" go under "uploadfile", and every minLength-11 field's files go
     * under that field's column name. Fields with minLength 7 are not collected here.
     */
    override suspend fun submitTransition(
        portalId: String,
        criteria: String,
        header: String,
        cancelButton: String,
        values: MutableList<LayoutField>,
        approval: MutableList<*>?
    ): ApiResult<MutableList<*>?> =
        suspendCoroutine { continuation ->
            val attachmentMap: MutableMap<String?, MutableList<LocalAttachment>> =
                LinkedHashMap()
            // Only the first field whose columnName is "attachments" is read. Any later field with
            // that name is ignored.
            val attachmentField = values.firstOrNull { it.columnName == "attachments" }
            val attachments: MutableList<LocalAttachment> =
                ArrayList()
            attachmentField?.pickListFields?.let {
                for (value: FormField in it) {
                    val uri = Uri.parse(value.value)
                    // Each entry's value is parsed as a URI. createLocalAttachment must return an
                    // attachment for every entry, or the !! throws before any request is sent.
                    val attachment =
                        AttachmentFactory.createLocalAttachment(
                            BaseApplication.getInstance().baseContext,
                            uri
                        )!!
                    attachments.add(attachment)
                }
            }

            // The "uploadfile" key is added only when there are files, so an empty attachments
            // field does not by itself force a multipart request.
            if (attachments.isNotEmpty()) {
                attachmentMap["uploadfile"] = attachments
            }

            // Only minLength-11 fields that hold at least one pick-list entry are treated as file
            // fields. A field with no entries never adds a key.
            val layoutFieldList: MutableList<LayoutField> =
                values.filter { it.minLength == 11 && it.pickListFields.isNotEmpty() }.toMutableList()

            for (layoutField: LayoutField in layoutFieldList) {
                val key = layoutField.columnName

                val layoutAttachments: MutableList<LocalAttachment> =
                    ArrayList()

                for (item: FormField in layoutField.pickListFields) {
                    val uri = Uri.parse(item.value)
                    val attachment =
                        AttachmentFactory.createLocalAttachment(
                            BaseApplication.getInstance().baseContext,
                            uri
                        )!!
                    layoutAttachments.add(attachment)
                }
                // A map assignment replaces any earlier entry. If one of these fields is named
                // "uploadfile", its list overwrites the attachments gathered above.
                attachmentMap[key] = layoutAttachments
            }

            // The URL is built after the attachments, from the full values list and the approval
            // list cast to List<Attachment>.
            val url =
                urlFactory.fetchAggregates(
                    portalId,
                    criteria,
                    header,
                    cancelButton,
                    values,
                    approval as List<Attachment>
                )
            // UpdateCallback resumes the continuation from onList with the next transitions, or
            // from onError with the failure.
            val callback = UpdateCallback(continuation)
            if (attachmentMap.isNotEmpty()) {
                requestProcessor.processMapRequest(
                    url,
                    attachmentMap,
                    { response ->
                        parsingHandler.handle(
                            ExtensionParser(
                                response,
                                portalId,
                                callback
                            )
                        )
                    },
                    { error -> callback.onError(error) },
                    portalId.isValidPortalId()
                )
            } else {
                requestProcessor.processRequest(
                    1,
                    url,
                    { response ->
                        parsingHandler.handle(
                            ExtensionParser(
                                response,
                                portalId,
                                callback
                            )
                        )
                    },
                    { error -> callback.onError(error) },
                    portalId.isValidPortalId()
                )
            }
        }


    /**
     * Sends no attachments and always uses a plain request. TransitionCallback turns whichever
     * parser outcome arrives into the matching TransitionRequest kind.
     */
    override suspend fun transitionJob(
        portalId: String,
        criteria: String,
        format: String,
        remarks: Boolean,
        cancelButton: Boolean
    ): ApiResult<TransitionJobUseCase.TransitionRequest> =
        suspendCoroutine { continuation ->

            val callback = TransitionCallback(continuation)
            val url =
                urlFactory.fetchShares(
                    portalId, criteria, format, remarks, cancelButton
                )
            requestProcessor.processRequest(
                1,
                url,
                { response -> parsingHandler.handle(ExtensionParser(response, portalId, callback)) },
                { error -> callback.onError(error) },
                portalId.isValidPortalId()
            )
        }


    /**
     * Runs synchronously. On success, the parsed output of JobIdsParser is returned as the
     * ApiResult; a failed request is returned as is, without parsing.
     */
    override suspend fun fetchProfile(
        portalId: String,
        id: String
    ): ApiResult<*> {
        val url =
            urlFactory.fetchWorkflow(portalId, id)
        return when (val result = requestProcessor.processRequestSync(
            0,
            url,
            portalId.isValidPortalId()
        )) {
            is ApiResult.Success -> JobIdsParser(result.data).parse()
            is ApiResult.Failure -> result
        }
    }


    /**
     * The filter list is cast to List<FilterItem> and passed with a fixed "-1" argument. The
     * response reaches callback through JobListParser in notifyDetailResult.
     */
    override fun fetchJobList(
        portalId: String,
        criteria: Int,
        customViewId: String,
        serviceId: String,
        filter: MutableList<*>,
        callback: ResultCallbacks.PairCallback
    ) {
        val url =
            urlFactory.fetchSearchIndex(
                portalId, criteria, "-1", customViewId,
                serviceId, filter as List<FilterItem>
            )
        requestProcessor.processRequest(
            0,
            url,
            { response ->
                notifyDetailResult(
                    portalId,
                    callback,
                    response
                )
            },
            { error -> callback.onError(error) },
            portalId.isValidPortalId()
        )
    }

    /**
     * The three callbacks go only to WorkDetailParser; this method never calls them. A request
     * failure is returned directly, and none of the callbacks hears about it.
     */
    override suspend fun fetchJobDetail(
        portalId: String,
        id: String,
        listErrorCallback: ResultCallbacks.ListErrorCallback,
        listCallback: ResultCallbacks.ListCallback,
        itemListCallback: ResultCallbacks.ItemListCallback
    ): ApiResult<*> {
        val url = urlFactory.fetchApprovals(portalId, id)
        return when (val result = requestProcessor.processRequestSync(
            0,
            url,
            portalId.isValidPortalId()
        )) {
            is ApiResult.Success -> WorkDetailParser(
                result.data,
                portalId,
                listErrorCallback,
                listCallback,
                itemListCallback
            ).parse()
            is ApiResult.Failure -> result
        }
    }

    /**
     * StringCallback resumes with the String that JobLockParser delivers, or with the request
     * error.
     */
    override suspend fun unlockJob(
        portalId: String,
        jobId: String
    ): ApiResult<String> = suspendCoroutine { continuation ->

        val callback = StringCallback(continuation)
        val url = urlFactory.fetchComments(portalId, jobId)

        requestProcessor.processRequest(
            1,
            url,
            { response -> parsingHandler.handle(JobLockParser(response, jobId, callback)) },
            { error -> callback.onFailure(error) },
            portalId.isValidPortalId()
        )
    }

    /**
     * Passes the page and the three arguments, plus two fixed "-1" values, into the URL. On
     * success, FetchRelatedAction parses the body, and its result is returned.
     */
    override suspend fun searchJobs(
        portalId: String,
        page: Int,
        firstArg: String,
        secondArg: String,
        thirdArg: String
    ): ApiResult<*> {
        val url =
            urlFactory.fetchPagedList(
                portalId, page, "-1", "-1", firstArg, secondArg,
                thirdArg
            )
        return when (val result = requestProcessor.processRequestSync(
            0,
            url,
            portalId.isValidPortalId()
        )) {
            is ApiResult.Success -> FetchRelatedAction(
                result.data,
                portalId
            ).parse()
            is ApiResult.Failure -> result
        }
    }

    /**
     * Collects files from fields with minLength 11 or 7 that hold at least one pick-list entry. A
     * minLength-11 field is keyed by its columnName; a minLength-7 field is keyed "uploadfile".
     * Several minLength-7 fields share that key, so the last one's list replaces the earlier ones.
     * LinkedHashMap keeps keys in field order.
     */
    private fun getFormLayoutAttachmentMap(values: MutableList<LayoutField>): Map<String?, MutableList<LocalAttachment>> {
        val attachmentMap: MutableMap<String?, MutableList<LocalAttachment>> =
            LinkedHashMap()
        val layoutFieldList: MutableList<LayoutField> =
            values.filter { (it.minLength == 11 || it.minLength == 7) && it.pickListFields.isNotEmpty() }
                .toMutableList()
        for (layoutField in layoutFieldList) {
            // For example, a minLength-11 field "photo" with one entry gives {"photo": [a]}, and a
            // minLength-7 field with two entries gives {"uploadfile": [b, c]}.
            val columnName =
                if (layoutField.minLength == 11) layoutField.columnName else "uploadfile"
            val attachmentList = mutableListOf<LocalAttachment>()
            for (formField in layoutField.pickListFields) {
                // Each pick-list value is parsed as a URI. createLocalAttachment must return an
                // attachment for it, or the !! throws and no map is returned.
                val uri = Uri.parse(formField.value)
                attachmentList.add(
                    AttachmentFactory.createLocalAttachment(
                        BaseApplication.getInstance().baseContext,
                        uri
                    )!!
                )
            }
            attachmentMap[columnName] = attachmentList
        }
        return attachmentMap
    }

    /**
     * Does the same work as notifyFileUploadRetry: both parse the response with JobDetailParser
     * for the given portalId.
     */
    private fun notifyFileUpload(
        portalId: String,
        callback: ResultCallbacks.ObjectCallback<Any>,
        result: String
    ) {
        parsingHandler.handle(JobDetailParser(result, portalId, callback))
    }

    /**
     * The portalId for parsing comes from the first field, the same one addJob used to build the
     * URL.
     */
    private fun notifyFileListUpload(
        values: MutableList<LayoutField>,
        callback: ResultCallbacks.ObjectCallback<Any>,
        result: String
    ) {
        parsingHandler.handle(JobDetailParser(result, values[0].portalId, callback))
    }

    private fun notifyFileUploadRetry(
        portalId: String,
        callback: ResultCallbacks.ObjectCallback<Any>,
        result: String
    ) {
        parsingHandler.handle(JobDetailParser(result, portalId, callback))
    }

    private fun notifyFileListUploadRetry(
        values: MutableList<LayoutField>,
        callback: ResultCallbacks.ObjectCallback<Any>,
        result: String
    ) {
        parsingHandler.handle(JobDetailParser(result, values[0].portalId, callback))
    }

    /**
     * DeleteJobParser is keyed by jobId, so the callback's result is tied to the deleted job
     * rather than to the portal.
     */
    private fun notifyCustomResult(
        jobId: String, callback: ResultCallbacks.ObjectCallback<Any>,
        result: String
    ) {
        parsingHandler.handle(DeleteJobParser(result, jobId, callback))
    }

    /**
     * JobListParser reports to a PairCallback, unlike the ObjectCallback used by the other notify
     * helpers.
     */
    private fun notifyDetailResult(
        portalId: String,
        callback: ResultCallbacks.PairCallback,
        result: String
    ) {
        parsingHandler.handle(JobListParser(result, portalId, callback))
    }

    /**
     * Applies the same key rules as getFormLayoutAttachmentMap, but to FormColumn items. An empty
     * result tells the caller to send a plain request instead of a multipart map.
     */
    private fun getFormAttachmentMap(values: List<FormColumn>): Map<String?, MutableList<LocalAttachment>> {
        val attachmentMap: MutableMap<String?, MutableList<LocalAttachment>> =
            LinkedHashMap()
        val layoutFieldList: MutableList<FormColumn> =
            values.filter { (it.minLength == 11 || it.minLength == 7) && it.pickListFields.isNotEmpty() }
                .toMutableList()
        for (layoutField in layoutFieldList) {
            var columnName =
                if (layoutField.minLength == 11) layoutField.columnName else "uploadfile"
            val attachmentList = mutableListOf<LocalAttachment>()
            for (formField in layoutField.pickListFields) {
                val uri = Uri.parse(formField.value)
                attachmentList.add(
                    AttachmentFactory.createLocalAttachment(
                        BaseApplication.getInstance().baseContext,
                        uri
                    )!!
                )
            }
            attachmentMap[columnName] = attachmentList
        }
        return attachmentMap
    }

    /**
     * Turns an ObjectCallback into a continuation resume. The parser must call exactly one of
     * onSuccess or onFailure, and only once, because resuming the same continuation twice throws
     * IllegalStateException.
     */
    private class RecordCallback(private val continuation: Continuation<ApiResult<WorkItem>>) :
        ResultCallbacks.ObjectCallback<Any> {
        /**
         * Called for request errors as well as parser failures; either way the continuation
         * resumes with a Failure.
         */
        override fun onFailure(errorMessage: AppException) {
            continuation.resume(ApiResult.Failure(errorMessage))
        }


        /**
         * The parser must deliver a WorkItem. Any other type throws ClassCastException in this
         * cast, before the continuation resumes.
         */
        override fun onSuccess(data: Any) {
            handleResponse(data as WorkItem)
        }

        fun handleResponse(response: WorkItem) {
            continuation.resume(ApiResult.Success(response))
        }
    }

    /**
     * onList passes the list on without checking its elements, so a wrong element type surfaces
     * only when an element is read.
     */
    private class UpdateCallback(private val continuation: Continuation<ApiResult<MutableList<*>?>>) :
        ResultCallbacks.ModuleCallback {
        override fun onList(nextTransitions: MutableList<*>) {
            continuation.resume(ApiResult.Success(nextTransitions))
        }

        /**
         * The extension id is ignored. Only onList and onError resume this adapter's continuation.
         */
        override fun onMessage(extensionId: String) {
        }

        override fun onError(errorMessage: AppException) {
            continuation.resume(ApiResult.Failure(errorMessage))
        }

        /**
         * The layout and scripts are ignored here, and the continuation is not resumed on this
         * path.
         */
        override fun onLoaded(
            layout: CustomLayout,
            conditionalScripts: String,
            clientScripts: String,
            phoneNumberFormat: MutableList<*>
        ) {

        }

    }

    /**
     * Maps each parser outcome to one TransitionRequest kind: onList gives TransitionList,
     * onMessage gives Extension, and onLoaded gives Layout.
     */
    private class TransitionCallback(private val continuation: Continuation<ApiResult<TransitionJobUseCase.TransitionRequest>>) :
        ResultCallbacks.ModuleCallback {
        override fun onList(nextTransitions: MutableList<*>) {
            continuation.resume(
                ApiResult.Success(
                    TransitionJobUseCase.TransitionRequest.TransitionList(
                        nextTransitions
                    )
                )
            )
        }

        override fun onMessage(extensionId: String) {
            continuation.resume(
                ApiResult.Success(
                    TransitionJobUseCase.TransitionRequest.Extension(
                        extensionId
                    )
                )
            )
        }

        override fun onError(errorMessage: AppException) {
            continuation.resume(ApiResult.Failure(errorMessage))
        }

        override fun onLoaded(
            layout: CustomLayout,
            conditionalScript: String,
            clientScript: String,
            phoneNumberFormat: MutableList<*>
        ) {
            // Layout receives clientScript before conditionalScript, which is the reverse of this
            // method's parameter order.
            continuation.resume(
                ApiResult.Success(
                    TransitionJobUseCase.TransitionRequest.Layout(
                        clientScript,
                        conditionalScript,
                        layout,
                        phoneNumberFormat
                    )
                )
            )
        }
    }

    /**
     * Bridges an ObjectCallback to a continuation of ApiResult<String>. The parser's success value
     * is cast to String, and a value of any other type throws ClassCastException.
     */
    private class StringCallback(private val continuation: Continuation<ApiResult<String>>) :
        ResultCallbacks.ObjectCallback<Any> {
        override fun onFailure(errorMessage: AppException) {
            continuation.resume(ApiResult.Failure(errorMessage))
        }

        override fun onSuccess(data: Any) {
            handleResponse(data as String)
        }

        fun handleResponse(response: String) {
            continuation.resume(ApiResult.Success(response))
        }
    }

    companion object {

        /**
         * Typed as the JobsRepository interface, so callers of create see only the interface.
         */
        private var instance: JobsRepository? = null

        @JvmStatic
        fun create(
            urlFactory: UrlFactory,
            jobDetailUrlsFactory: JobUrlBuilder,
            parsingHandler: ParsingHandler,
            requestProcessor: RequestProcessor
        ): JobsRepository {
            // Only the first call's dependencies are kept. Later calls return the existing
            // instance and ignore their arguments.
            if (instance == null) {
                instance =
                    JobRepositoryImpl(
                        urlFactory,
                        jobDetailUrlsFactory,
                        parsingHandler,
                        requestProcessor
                    )
            }
            // When instance was null it was set just above, so this !! does not throw in that
            // sequence.
            return instance!!
        }
    }
}
