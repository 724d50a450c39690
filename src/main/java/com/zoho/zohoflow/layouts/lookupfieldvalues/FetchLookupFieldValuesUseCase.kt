package com.zoho.zohoflow.layouts.lookupfieldvalues

import app.contacts.ApiResult
import app.contacts.UseCase
import app.contacts.getOrThrow
import service.ServiceDataRepository

class FetchLookupFieldValuesUseCase(private val serviceDataRepository: ServiceDataRepository) :
    UseCase<RequestValues, Any>() {

    override suspend fun perform(parameters: RequestValues): ApiResult<Any> {
        return fetchLookupFieldValues(parameters)
    }

    protected suspend fun fetchLookupFieldValues(requestValues: RequestValues): ApiResult<Any> {
        // Arguments are passed by position, so their order must follow the parameter order of
        // fetchLookupValues.
        val result = serviceDataRepository.fetchLookupValues(
            requestValues.requestType,
            requestValues.ordId,
            requestValues.layoutId,
            requestValues.fieldId,
            requestValues.startIndex
        )
        return result.getOrThrow()
    }

    /**
     * startIndex defaults to 0, so callers that omit it start from the first value.
     */
    data class RequestValues(
        val requestType: Int,
        val ordId: String,
        val layoutId: String,
        val fieldId: String,
        val startIndex: Int = 0
    )
}
