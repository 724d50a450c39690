package com.zoho.apptics.core.feedback

import org.json.JSONArray
import org.json.JSONObject

internal class GetPendingFeedbacksTask(private val manager: FeedbackManagerImpl) {

    suspend fun invokeOnScope() = manager.appticsDB.await {
        var json = JSONArray()
        feedbackDao.getAll().forEach {
            var fileUriArray = JSONArray()
            attachmentDao.getByFeedbackRowId(it.rowId).forEach {
                var fileObject = JSONObject().apply {
                    put(
                        "type",
                        when {
                            it.logFile -> "log"
                            it.diagnosticsFile -> "diagnostics"
                            else -> "image"
                        }
                    )
                    put("uri", it.fileUri)
                    put("failCounter", it.syncFailedCounter)
                }
                fileUriArray.put(fileObject)
            }
            json.put(
                JSONObject().apply {
                    // The stored string is parsed back into an object, so a malformed feedInfoJson
                    // throws JSONException and aborts the whole list.
                    put("feedInfo", JSONObject(it.feedInfoJson))
                    put("failCounter", it.syncFailedCounter)
                    put("attachments", fileUriArray)
                }
            )
        }
        return@await json
    }
}
