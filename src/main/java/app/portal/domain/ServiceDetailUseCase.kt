/*
 * Loads a service's detail through ServiceApi on a background task, trims its layout and the
 * record-owner pick list, and reports the result through the inherited callback. Failures go
 * straight to the callback, while success runs handleResponse, which edits the layout and calls
 * CustomLayout.copyDefault before reporting the detail and client script.
 */
package app.portal.domain

import app.contacts.AppException
import app.contacts.BackgroundTask
import app.user.UserServiceImpl
import app.util2.PrefsHelper
import callbacks.ResultCallbacks
import form.field.FormField
import form.field.UserPickListField
import layout.ServiceDetail
import form.field.CustomLayout
import service.ServiceApi

class ServiceDetailUseCase(private val repository: ServiceApi) :
    BackgroundTask() {

    data class ServiceDetailRequest(
        val requestType: Int,
        val portalId: String,
        val serviceId: String
    ) : TaskParams

    data class ServiceDetailResponse(val serviceDetail: ServiceDetail,
                             val clientScript: String) : TaskResult

    override fun execute(params: TaskParams?) {
        // The params must be a ServiceDetailRequest; any other type, or null, makes the cast throw
        // before the fetch starts.
        val requestValues = params as ServiceDetailRequest
        repository.fetchServiceDetails(
            requestValues.requestType, requestValues.portalId, requestValues.serviceId,
            object : ResultCallbacks.ObjectCallback<Pair<ServiceDetail, String>> {
                override fun onFailure(errorMessage: AppException) {
                    callback.onFailure(errorMessage)
                }

                override fun onSuccess(response: Pair<ServiceDetail, String>) {
                    handleResponse(response)
                }
            }
        )
    }

    private fun handleResponse(response: Pair<ServiceDetail, String>) {

        //remove unwanted fields
        val serviceDetail = response.first.serviceLayout

        // Fields with minLength 7 are left out of this copy only, which is what copyDefault
        // receives; layoutFields itself still holds them.
        val fields = serviceDetail.layoutFields.filter {
            it.minLength != 7
        }
        val ownerField = serviceDetail.layoutFields.find {
            it.columnName == "record_owner"
        }
        // When pickListFields is a MutableList, the removals below edit the owner field's own
        // list; when it is null or not mutable, an empty ArrayList is used and nothing changes.
        val userFields = ownerField?.pickListFields as? MutableList<FormField> ?: ArrayList()

        val currentUserId = UserServiceImpl.getCurrentUserId()
        // Every pick-list entry is cast to UserPickListField, and the current user is matched on
        // user.userId.
        val me = userFields.find { (it as UserPickListField).user.userId == currentUserId }
        // With assign_jobs set to 1 the pick list is kept whole. With all three prefs at 0 and the
        // owner default being another user's record X, the current user is removed first, then
        // everyone but X, leaving only X.
        if (PrefsHelper.getIntPref("assign_jobs", 0) != 1) {
            if (PrefsHelper.getIntPref(
                    "pickup_jobs", 0
                ) != 1
            ) {
                if (me?.recordId != ownerField?.defaultValue) userFields.remove(me)
            }
            // Entries other than the current user and the present owner survive only when the
            // current user is the owner and reassign_jobs is 1.
            if (ownerField?.defaultValue != me?.recordId ||
                PrefsHelper.getIntPref(
                    "reassign_jobs", 0
                ) != 1
            ) {
                userFields
                    .removeAll { (it as UserPickListField).user.userId != currentUserId &&
                            (it.recordId != ownerField?.defaultValue)
                }
            }
        }
        CustomLayout.copyDefault(serviceDetail, null, null, null, 0, 0, fields, null, null, false, null, 991, null)

        callback.onSuccess(
            ServiceDetailResponse(
                response.first,
                response.second
            )
        )

    }
}
