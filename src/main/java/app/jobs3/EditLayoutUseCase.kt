/*
 * Asks the portal API service for a job's editable layout as a background task and hands a trimmed
 * copy to the task callback. Errors are passed on unchanged. On success, fields can be filtered
 * and the record_owner pick list is narrowed using integer preferences and a portal version check.
 */
package app.jobs3

import app.contacts.AppException
import app.contacts.BackgroundTask
import app.integration.api.PortalApiService
import app.portal.ui.PortalPrefs
import app.user.UserServiceImpl
import app.util2.PrefsHelper
import callbacks.ResultCallbacks
import form.field.CustomLayout
import form.field.UserPickListField

/**
 * Use case requesting the [CustomLayout] of a job for editing.
 */
class EditLayoutUseCase(private val repository: PortalApiService) :
    BackgroundTask() {

    /**
     * Expects a RequestValue; a null or different TaskParams makes the cast throw before any
     * request is sent.
     */
    override fun execute(params: TaskParams?) {
        run(params as RequestValue)
    }

    private fun run(requestValues: RequestValue) {
        repository.editLayout(requestValues.requestType, requestValues.portalId, requestValues.jobId, requestValues.layoutId,
                object : ResultCallbacks.ObjectCallback<CustomLayout> {
                    override fun onFailure(errorMessage: AppException) {
                        callback.onFailure(errorMessage)
                    }

                    override fun onSuccess(value: CustomLayout) {
                        handleResponse(value)
                    }

                    private fun handleResponse(response: CustomLayout) {
                        // when requested with requestedFrom 1, fields whose minLength is 7 are left out
                        val layoutFields = if (requestValues.requestedFrom == 1) response.layoutFields.filter { it.minLength != 7 } else response.layoutFields

                        // The owner is looked up in the unfiltered field list, so it is still
                        // found when the minLength filter drops it from layoutFields.
                        val ownerField = response.layoutFields.firstOrNull { it.columnName == "record_owner" }
                        // The cast keeps the same list object, so removals below change the owner
                        // field's own pick list; a missing field or non-mutable list yields a
                        // throwaway empty list.
                        val assigneeList = (ownerField?.pickListFields as? MutableList) ?: ArrayList()

                        val currentUserId = UserServiceImpl.getCurrentUserId()
                        // Each entry is cast to UserPickListField; currentUser stays null when the
                        // signed-in user is not among the choices.
                        val currentUser = assigneeList.firstOrNull { (it as UserPickListField).user.userId == currentUserId }
                        // without the assign permission, the owner choices are limited
                        if (PrefsHelper.getIntPref("assign_jobs", 0) != 1 && PortalPrefs.hasVersion(requestValues.portalId)) {
                            // Example: if pickup_jobs is 0 and the default owner is someone else,
                            // the current user is removed from the choices.
                            if (PrefsHelper.getIntPref("pickup_jobs", 0) != 1 && currentUser?.recordId != ownerField?.defaultValue) {
                                assigneeList.remove(currentUser)
                            }
                            if (ownerField?.defaultValue != currentUser?.recordId || PrefsHelper.getIntPref("reassign_jobs", 0) != 1) {
                                // Leaves only the current user and the default owner, unless the
                                // current user is the default owner and reassign_jobs is 1.
                                assigneeList.removeAll { (it as UserPickListField).let { picklistUser -> picklistUser.user.userId != currentUserId && picklistUser.recordId != ownerField?.defaultValue } }
                            }
                        }
                        callback.onSuccess(ResponseValue(CustomLayout.copyDefault(response, null, null, null, 0, 0, layoutFields, null, null, false, null, 991, null)))
                    }
                })
    }

    /**
     * requestedFrom defaults to 1, which turns on the minLength filter in handleResponse.
     */
    data class RequestValue(val requestType: Int, val portalId: String, val jobId: String, val layoutId: String, val requestedFrom: Int = 1) : TaskParams

    data class ResponseValue(val editLayout: CustomLayout) : TaskResult

}
