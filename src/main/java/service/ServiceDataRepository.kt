package service

import app.contacts.ApiResult

/**
 * The lookup values of a layout field, as FetchLookupFieldValuesUseCase asks for them.
 */
interface ServiceDataRepository {
    suspend fun fetchLookupValues(mode: Int, portalId: String, contactId: String, accountId: String, lastSyncedId: Int): ApiResult<Any>
}
