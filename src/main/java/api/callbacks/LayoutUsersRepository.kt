/*
 * Wraps the network calls for a layout's members behind RemoteRequests and keeps one shared
 * instance in the companion object. Each method builds a URL through UrlFactory, sends it
 * synchronously through RequestProcessor with a flag computed by isValidPortalId on one of its
 * IDs, and maps the outcome to an ApiResult. Only fetchDetails returns data, parsed by
 * PortalUserParser. The three write methods turn any success into the string "Success" and any
 * failure into a new AppException, so the original error is not passed on.
 */
package api.callbacks

import app.contacts.ApiResult
import app.contacts.AppException
import app.layout.repository.ShareTargetType
import app.net.isValidPortalId
import app.portal.parse.PortalUserParser
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import com.android.volley.Request

class LayoutUsersRepository private constructor(
    private val urlFactory: UrlFactory,
    private val requestProcessor: RequestProcessor,
): RemoteRequests {

    companion object {
        /**
         * Being lateinit, this throws UninitializedPropertyAccessException if read through
         * getInstance before getOrCreate or setInstance has assigned it.
         */
        private lateinit var layoutUsersRemoteRepository: LayoutUsersRepository

        fun getInstance(): LayoutUsersRepository = this.layoutUsersRemoteRepository

        /**
         * The arguments are used only on the first call; once the instance exists, later arguments
         * are ignored.
         */
        fun getOrCreate(
            urlFactory: UrlFactory,
            requestProcessor: RequestProcessor,
        ): LayoutUsersRepository {
            // Reuse the shared instance once it has been created
            if (this::layoutUsersRemoteRepository.isInitialized) {
                return getInstance()
            }
            setInstance(
                LayoutUsersRepository(
                    urlFactory,
                    requestProcessor,
                )
            )
            return getInstance()
        }

        /**
         * Replaces any existing instance unconditionally, so later getOrCreate calls return this
         * one.
         */
        fun setInstance(repository: LayoutUsersRepository) {
            layoutUsersRemoteRepository = repository
        }
    }

    override suspend fun fetchDetails(recordId: String, fileName: String): ApiResult<*> {

        val url: String = urlFactory.fetchLayoutMembers(
            recordId,
            fileName
        )

        // The flag is taken from recordId here; the other methods take it from formName or
        // sharedLayoutId.
        val validRecordId: Boolean = recordId.isValidPortalId()
        val savedLayout: ApiResult<*> = requestProcessor.processRequestSync(Request.Method.GET, url, validRecordId)

        return when(savedLayout) {
            is ApiResult.Success<*> -> {
                // The response body must be a String, or the cast throws ClassCastException; the
                // parser's own ApiResult is returned unchanged.
                PortalUserParser(savedLayout.data as String,
                                            recordId,
                                            fileName
                ).parse()
            }
            is ApiResult.Failure<*> -> {
                // Rewraps the same error so the caller still sees the original cause on a failed
                // fetch.
                ApiResult.Failure<Any>(savedLayout.error)
            }
        }
    }

    override suspend fun updateDetails(
        formName: String,
        portalId: String,
        sharedLayoutId: String,
        inputId: String,
        attachmentType: ShareTargetType
    ): ApiResult<*> {

        val downloadFileUrl: String = urlFactory.inviteAndAssociate(
            formName,
            portalId,
            sharedLayoutId,
            inputId,
            attachmentType
        )

        // The flag is checked on formName rather than portalId.
        return when(requestProcessor.processRequestSync(Request.Method.POST, downloadFileUrl, formName.isValidPortalId())) {
            is ApiResult.Success<*> -> ApiResult.Success("Success")
            is ApiResult.Failure<*> -> ApiResult.Failure<String>(AppException("Failure"))
        }
    }

    override suspend fun deleteDetails(
        formName: String,
        portalId: String,
        sharedLayoutId: String,
        attachmentType: ShareTargetType,
        attachmentName: String
    ): ApiResult<*> {

        val deleteFileUrl: String = urlFactory.deleteAssociation(
            formName,
            portalId,
            sharedLayoutId,
            attachmentType,
            attachmentName
        )
        val deleteFile: ApiResult<*> = requestProcessor.processRequestSync(Request.Method.POST, deleteFileUrl, formName.isValidPortalId())

        return when(deleteFile) {
            is ApiResult.Success<*> -> ApiResult.Success("Success")
            is ApiResult.Failure<*> -> ApiResult.Failure<String>(AppException("Failure"))
        }
    }

    override suspend fun createDetails(
        sharedLayoutId: String,
        parseAttachType: String,
        attachmentType: ShareTargetType,
        attachmentTpe: String,
        formName: String,
        attachmentName: String
    ): ApiResult<*> {

        val createFileUrl: String = urlFactory.updateUserType(
            sharedLayoutId,
            parseAttachType,
            attachmentType,
            attachmentTpe,
            formName,
            attachmentName
        )
        // Unlike the other two write methods, the flag here comes from sharedLayoutId.
        val linkFile: ApiResult<*> = requestProcessor.processRequestSync(Request.Method.POST, createFileUrl, sharedLayoutId.isValidPortalId())

        return when(linkFile) {
            is ApiResult.Success<*> -> ApiResult.Success("Success")
            is ApiResult.Failure<*> -> ApiResult.Failure<String>(AppException("Failure"))
        }
    }

}
