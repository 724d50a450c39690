/*
 * Fetches lookup field values through ServiceApi.updateServices and returns them as a list of
 * FormField; perform simply delegates to fetchLookupFieldValues.
 */
package com.zoho.zohoflow.layouts.lookupfieldvalues

import app.contacts.UseCase
import app.contacts.getOrThrow
import form.field.FormField
import service.ServiceApi

class FetchLookupFieldValuesUseCase(private val serviceDataRepository: ServiceApi) :
    UseCase<FetchLookupFieldValuesUseCase.RequestValues, List<FormField>>() {

    override suspend fun perform(parameters: RequestValues): List<FormField> {
        return fetchLookupFieldValues(parameters)
    }

    protected suspend fun fetchLookupFieldValues(requestValues: RequestValues): List<FormField> {
        // Arguments are passed by position, so their order must follow the parameter order of
        // updateServices.
        val result = serviceDataRepository.updateServices(
            requestValues.requestType,
            requestValues.ordId,
            requestValues.layoutId,
            requestValues.fieldId,
            requestValues.startIndex
        )
        // getOrThrow unwraps the result. The cast only checks that the value is a List, because
        // element types are erased, so an element of the wrong type fails later, where that item
        // is used.
        @Suppress("UNCHECKED_CAST")
        return result.getOrThrow() as List<FormField>
    }

    data class RequestValues(
        val requestType: Int,
        val ordId: String,
        val layoutId: String,
        val fieldId: String,
        val startIndex: Int = 0
    )
}
