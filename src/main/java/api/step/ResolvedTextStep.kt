package api.step

import api.response.ApiResponseParser
import app.contacts.ApiResult
import app.contacts.AppException
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads a response body that is one JSON object into its key-value pairs. Every top-level value is
 * read with optString, so nested objects and numbers arrive as their JSON text.
 */
class ResolvedTextStep(private val responseText: String) {

    fun parse(): ApiResult<Map<String, String>> {
        val apiError = ApiResponseParser.parseApiError(responseText)
        if (apiError != null) return ApiResult.Failure(apiError)
        return try {
            val json = JSONObject(responseText)
            val pairs = LinkedHashMap<String, String>()
            json.keys().forEach { key -> pairs[key] = json.optString(key) }
            ApiResult.Success(pairs)
        } catch (e: JSONException) {
            ApiResult.Failure(AppException(3))
        }
    }
}
