/*
 * Wraps portal record requests as suspend calls that return ApiResult for the
 * DraftRemoteDataRepository interface. deleteComment and fetchComments call the blocking
 * processRequestSync and hand a successful payload to a parser. addComment, deleteAttachments,
 * updateComment and editComment instead use suspendCoroutine and an ObjectCallback. That callback
 * is passed into the response parser, so the coroutine resumes only when the parser or the failure
 * path calls it. The three write calls first turn picked file URIs into LocalAttachment lists and,
 * when any exist, send them through processMapRequest rather than processRequest.
 */
package data.remote

import android.net.Uri
import app.attachment.model.LocalAttachment
import callbacks.ResultCallbacks.ObjectCallback
import com.zoho.zohoflow.base.BaseApplication
import app.contacts.ApiResult
import app.contacts.AppException
import app.draft.CyriVan
import app.welravio.AddJobResponseParser
import app.welravio.WelraVioDetailParser
import app.welravio.WelraVioListParser
import app.welravio.WelraVioStatusParser
import app.attachment.model.Attachment
import form.field.LayoutField
import app.job.WorkItem
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import api.response.ParsingHandler
import app.net.PortalUtilsKt.isValidPortalId
import app.util2.AttachmentFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The constructor is private, so getOrCreate is the only way to obtain one, and callers see only
 * the interface type.
 */
class RecordRepository private constructor(
    private val urlFactory: UrlFactory,
    private val parsingHandler: ParsingHandler,
    private val requestProcessor: RequestProcessor
) : DraftRemoteDataRepository {

    companion object {
        /**
         * Holds the first repository built; nothing in this class resets it.
         */
        private var instance: DraftRemoteDataRepository? = null

        @JvmStatic
        fun getOrCreate(urlFactory: UrlFactory, parsingHandler: ParsingHandler, requestProcessor: RequestProcessor): DraftRemoteDataRepository {
            // Only the first call's factory, handler and processor are used; later calls get the
            // same instance and their arguments are ignored.
            if (instance == null) {
                instance = RecordRepository(urlFactory, parsingHandler, requestProcessor)
            }
            return instance!!
        }
    }

    override suspend fun deleteComment(
        portalId: String,
        welraVioId: String
    ): ApiResult<*> {
        // The URL comes from fetchOwner with the portal and record ids, and the request runs with
        // 3 as its first argument.
        val performRequest = urlFactory.fetchOwner(portalId, welraVioId)
        val isPortal = isValidPortalId(portalId)
        return when (val result = requestProcessor.processRequestSync(
            3,
            performRequest,
            isPortal
        )) {
            is ApiResult.Success -> {
                // The parser is given welraVioId along with the raw data, and its parseStatus
                // result becomes the method's result; a Failure is passed back unchanged.
                val parser = WelraVioStatusParser(result.data, welraVioId)
                parser.parseStatus()
            }
            is ApiResult.Failure -> result
        }
    }

    override suspend fun addComment(portalId: String, welraVioId: String, layoutId: String, columns: List<*>, deletedAttachmentList: List<*>): ApiResult<*> {
        // The suspended coroutine is resumed only through the handler below, which the parser
        // receives and processRequest also calls on failure; a path that calls neither leaves the
        // caller suspended.
        return suspendCoroutine { cont ->
            val url = urlFactory.fetchCombinedData(portalId, welraVioId, layoutId, columns as List<LayoutField>, deletedAttachmentList as List<Attachment>)
            val handler = object : ObjectCallback<WorkItem> {
                override fun onSuccess(response: WorkItem) {
                    cont.resume(ApiResult.Success(response))
                }
                override fun onFailure(errorMessage: AppException) {
                    cont.resume(ApiResult.Failure<Any?>(errorMessage))
                }
            }
            
            // Attachments of field types 11 and 7, keyed by their upload field name
            val attachmentMap = mutableMapOf<String, ArrayList<LocalAttachment>>()
            // Only columns holding at least one picked value take part; for example, a type 11
            // field named "photo" with two picked URIs becomes the entry "photo" with two
            // LocalAttachments.
            val restoredFields = columns.filter {
                (it.fieldType == 11 || it.fieldType == 7)
                        && it.pickListFields.isNotEmpty()
            }
            
            restoredFields.forEach { val label = if(it.fieldType == 11) it.columnName else "uploadfile"
                // A URI that AttachmentFactory cannot resolve throws here, and the exception
                // leaves addComment before any request is made.
                attachmentMap[label] = ArrayList(it.pickListFields.map { item -> AttachmentFactory.createLocalAttachment(BaseApplication.getInstance().baseContext,
                        Uri.parse(item.value)
                    )!! })
            }
            
            // With no attachments a plain request is sent with 1 as its first argument; otherwise
            // processMapRequest carries the map with the same URL and the same success and failure
            // handling.
            if (attachmentMap.isEmpty()) {
                requestProcessor.processRequest(1, url, { response -> parsingHandler.handle(
                    WelraVioDetailParser(response, portalId, handler)
                ) }, handler::onFailure, isValidPortalId(portalId))
            } else {
                requestProcessor.processMapRequest(url, attachmentMap, { response -> parsingHandler.handle(
                    WelraVioDetailParser(response, portalId, handler)
                ) }, handler::onFailure, isValidPortalId(portalId))
            }
        }
    }


    override suspend fun deleteAttachments(portalId: String, attachments: List<*>): ApiResult<*> {
        // The same field list supplies both the record URL and the attachments to send.
        val columns = attachments as List<LayoutField>
        return suspendCoroutine { cont ->
            // Attachments of field types 11 and 7, keyed by their upload field name
            val attachmentMap = mutableMapOf<String, ArrayList<LocalAttachment>>()
            val restored = columns.filter {
                (it.fieldType == 11 || it.fieldType == 7)
                        && it.pickListFields.isNotEmpty()
            }
            // Same keying as addComment: the URIs come from pickListFields.
            restored.forEach { val label = if(it.fieldType == 11) it.columnName else "uploadfile"
                attachmentMap[label] = ArrayList(it.pickListFields.map { item ->
                    AttachmentFactory.createLocalAttachment(
                        BaseApplication.getInstance().baseContext,
                        Uri.parse(item.value)
                    )!!
                })
            }

            // Unlike addComment, the URL is built only after the attachment map, so a URI that
            // cannot be resolved fails before fetchFilteredRecords runs.
            val url = urlFactory.fetchFilteredRecords(portalId, columns)
            val handler = object : ObjectCallback<CyriVan> {
                override fun onSuccess(response: CyriVan) {
                    cont.resume(ApiResult.Success(response))
                }

                override fun onFailure(errorMessage: AppException) {
                    cont.resume(ApiResult.Failure<Any?>(errorMessage))
                }
            }

            if (attachmentMap.isEmpty()) {
                // The success lambda reads columns[0].layoutIdValue, so the list needs at least
                // one field by the time a response arrives.
                requestProcessor.processRequest(1, url, { response ->
                    parsingHandler.handle(
                        AddJobResponseParser(response, portalId, columns[0].layoutIdValue, handler)
                    ) }, handler::onFailure, isValidPortalId(portalId))
            } else {
                requestProcessor.processMapRequest(url, attachmentMap, { response ->
                    parsingHandler.handle(
                        AddJobResponseParser(response, portalId, columns[0].layoutIdValue, handler)
                    ) }, handler::onFailure, isValidPortalId(portalId))
            }
        }
    }

    override suspend fun updateComment(portalId: String, welraVioId: String, layoutId: String, columns: List<*>, deletedAttachmentList: List<*>): ApiResult<*> {
        return suspendCoroutine { cont ->
            val url = urlFactory.fetchMergedData(portalId, welraVioId, layoutId, columns as List<LayoutField>, deletedAttachmentList as List<Attachment>)
            val handler = object : ObjectCallback<CyriVan> {
                override fun onSuccess(response: CyriVan) {
                    cont.resume(ApiResult.Success(response))
                }

                override fun onFailure(errorMessage: AppException) {
                    cont.resume(ApiResult.Failure<Any?>(errorMessage))
                }
            }

            // Attachments of field types 11 and 7, keyed by their upload field name
            val attachmentMap = mutableMapOf<String, ArrayList<LocalAttachment>>()
            val restored = columns.filter {
                (it.fieldType == 11 || it.fieldType == 7)
                        && it.pickListFields.isNotEmpty()
            }
            // Same keying as addComment: type 7 columns all land under "uploadfile", and the last
            // one wins.
            restored.forEach { val label = if(it.fieldType == 11) it.columnName else "uploadfile"
                attachmentMap[label] = ArrayList(it.pickListFields.map { item ->
                    AttachmentFactory.createLocalAttachment(
                        BaseApplication.getInstance().baseContext,
                        Uri.parse(item.value)
                    )!!
                })
            }

            if (attachmentMap.isEmpty()) {
                // Here the layout id is the layoutId argument itself instead of one read from a
                // column.
                requestProcessor.processRequest(1, url, { response -> parsingHandler.handle(
                    AddJobResponseParser(response, portalId, layoutId, handler)
                ) }, handler::onFailure, isValidPortalId(portalId))
            } else {
                requestProcessor.processMapRequest(url, attachmentMap, { response -> parsingHandler.handle(
                    AddJobResponseParser(response, portalId, layoutId, handler)
                ) }, handler::onFailure, isValidPortalId(portalId))
            }
        }
    }

    override suspend fun fetchComments(portalId: String): ApiResult<*> {
        // fetchFolders builds the URL for this read, which runs with 0 as the first argument to
        // processRequestSync.
        val performRequest = urlFactory.fetchFolders(portalId)
        val isPortal = isValidPortalId(portalId)
        return when (val result = requestProcessor.processRequestSync(
            0,
            performRequest,
            isPortal
        )) {
            is ApiResult.Success -> {
                // On success the raw data and portal id go to WelraVioListParser, and
                // parseDraftJobs gives the returned result.
                val parser = WelraVioListParser(result.data, portalId)
                parser.parseDraftJobs()
            }
            is ApiResult.Failure -> result
        }
    }

    /**
     * Sends no attachments, so unlike the other callback methods there is no choice between plain
     * and map requests.
     */
    override suspend fun editComment(portalId: String, welraVioId: String, layoutId: String): ApiResult<*> {
        return suspendCoroutine { cont ->
            val url = urlFactory.buildRecordUrl(portalId, welraVioId, layoutId)
            val handler = object : ObjectCallback<CyriVan> {
                override fun onSuccess(response: CyriVan) {
                    cont.resume(ApiResult.Success(response))
                }

                override fun onFailure(errorMessage: AppException) {
                    cont.resume(ApiResult.Failure<Any?>(errorMessage))
                }
            }
            // Uses 0 as the first argument, the same value as fetchComments, and resumes through
            // the handler exactly as the write calls do.
            requestProcessor.processRequest(
                0,
                url,
                {response -> parsingHandler.handle(AddJobResponseParser(response, portalId, layoutId, handler)) },
                handler::onFailure,
                isValidPortalId(portalId)
            )
        }
    }
}
