package request

import android.content.ContentResolver
import app.contacts.UseCase
import blueprint.provider.MyRequestJobMappingContract

/**
 * True when the job stands in the portal's my-request job mapping, that is, the user raised it as
 * a request.
 */
class IsMyRequestJobUseCase(private val contentResolver: ContentResolver) :
    UseCase<IsMyRequestJobUseCase.RequestValues, Boolean?>() {

    override suspend fun perform(input: RequestValues): Boolean? {
        val cursor = contentResolver.query(
            MyRequestJobMappingContract.INSTANCE.uri, null, "portal_id = ? AND job_id = ?",
            arrayOf(input.portalId, input.jobId), null
        ) ?: return null
        return cursor.use { it.count > 0 }
    }

    data class RequestValues(val portalId: String, val jobId: String)
}
