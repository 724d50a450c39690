/*
 * Base for response parsers. parse may unwrap a proxy envelope, then screens the text with
 * ApiResponseParser, then calls the subclass's parseBody. Any exception becomes ApiResult.Failure.
 */
package api.response

import app.contacts.ApiEndpoints
import app.contacts.ApiResult
import app.contacts.AppException
import org.json.JSONException

abstract class ResponseParser(response : String) {

  val errorCodeKey = "error_code"

  private var responseText: String = checkNotNull(response) { "parser response should not be null" }

  suspend fun parse(): ApiResult<*> {
    return try {
      if(ApiEndpoints.getActionType() == ApiEndpoints.AppDatabase.awsAppDatabase()) {
        // The unwrapped text replaces responseText, so getResponseText returns it, and a second
        // parse would unwrap again.
        responseText = ApiResponseParser.unwrapProxyResult(responseText)
      }
      if(ApiResponseParser.handleResponseString(responseText)){
        // A true result ends parsing with AppException(100) before parseBody runs.
        return ApiResult.Failure<Any?>(AppException(100))
      }
      parseBody() } catch (e: Exception){
         ApiResult.Failure<Any?>(AppException(e.message))
    }
  }

  @Throws(JSONException::class)
  abstract suspend fun parseBody() : ApiResult<*>

  fun getResponseText() : String{
    return responseText
  }
}
