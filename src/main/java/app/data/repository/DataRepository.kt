/*
 * Returns layout profile permissions for an app and form from the local source, first refreshing
 * that copy from the remote loader when the source is 0. It keeps one shared instance.
 */
package app.data.repository

import app.contacts.ApiResult
import app.permissions.PermissionDataSource
import app.request2.StageDataLoader
import form.field.LayoutProfilePermission

class DataRepository private constructor(
    private val localRepository: PermissionDataSource,
    private val remoteRepository: StageDataLoader,
): TimelineSource
{
    companion object {
        private var instance: DataRepository? = null

        fun create(localRepository: PermissionDataSource,
                   remoteRepository: StageDataLoader): DataRepository {
            // Later calls return the first instance and ignore their arguments.
            if (instance == null)
                instance = DataRepository(localRepository,
                    remoteRepository)
            return instance!!
        }
    }

    override suspend fun loadTimeline(
        appId: String,
        formId: String,
        sourceId: Int): ApiResult<LayoutProfilePermission>
    {
        // Source 0 refreshes the local copy from the server before reading it
        if (sourceId == 0){
            // A remote failure is dropped. The method still returns whatever the local source
            // holds, so the caller never sees the remote error.
            when (val result = remoteRepository
                .loadStages(appId, formId) as ApiResult<*>) {
                is ApiResult.Success ->
                    localRepository.savePermissions(result.data as LayoutProfilePermission, formId, appId)
                is ApiResult.Failure -> { }
            }
        }

        return localRepository
            .getPermissions(appId, formId)
    }

}
