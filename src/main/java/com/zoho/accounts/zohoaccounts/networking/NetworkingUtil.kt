/*
 * Wraps an OkHttp client that sends synchronous GET, POST and PUT calls whose response bodies are
 * expected to be JSON objects, plus an optional Volley queue for asynchronous GETs. Every public
 * call first passes its per-call headers through mergeDefaultHeaders, which adds the shared
 * User-agent map kept in the companion object. postRequest, putRequest and getRequest each build
 * an OkHttp Request, execute it on the calling thread, parse the body with JSONObject and fill an
 * IAMNetworkResponse with OK, SSL_ERROR or NETWORK_ERROR. getOrCreate needs a Context on its first
 * call for sendAsync to work and to install the default headers.
 */
package com.zoho.accounts.zohoaccounts.networking

import com.google.gson.Gson
import android.content.Context
import android.os.Build
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.accounts.zohoaccounts.PushStatusUpdate
import com.zoho.accounts.zohoaccounts.PushVerifyRequest
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject

/**
 * OkHttp request/response helper for the SDK.
 *
 * One instance paired with a Volley [RequestQueue] (only when a [Context] is supplied).
 * The synchronous calls return an [IAMNetworkResponse]; IO errors are surfaced via
 * the response's error code.
 */
class NetworkingUtil(context: Context?) {

    /**
     * Nullable, but every synchronous call goes through client?.newCall; a null client gives a
     * null execute, and the later !! then surfaces as NETWORK_ERROR.
     */
    private var client: OkHttpClient? = createClient()
    /**
     * Stays null when the constructor gets a null Context, and sendAsync then drops its request
     * without any callback.
     */
    private var requestQueue: RequestQueue? = null
    /**
     * Content type for the postJson and putJson bodies; verifyPush uses plain application/json
     * without a charset instead.
     */
    private var jsonMediaType: MediaType? = null

    init {
        this.client = createClient()
        jsonMediaType ="application/json; charset=utf-8".toMediaTypeOrNull()
        val hurlStack = try {

            HurlStack()
        } catch (e: Exception) {
            HurlStack()
        }


        // The queue is created only here, so an instance built without a Context never gets one,
        // and getOrCreate keeps reusing that instance.
        if (context != null) {
            requestQueue = Volley.newRequestQueue(context, hurlStack)
        }
    }

    /**
     * Hook for extra OkHttp client configuration; returns the builder unchanged.
     */
    private fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    /**
     * Redirects are followed, including between http and https, and callTimeout caps the whole
     * call (connect, write, server time, read and any redirects) at 60 seconds, after which
     * execute throws and the caller records NETWORK_ERROR.
     */
    private fun createClient(): OkHttpClient {
        val client = OkHttpClient.Builder()

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
         client.followRedirects(true)
         client.followSslRedirects(true)
         client.callTimeout(60000L, TimeUnit.MILLISECONDS)

        return configure(client).build()
    }

    /**
     * Merge [defaultHeaders] into the per-call [headers]. Default values win on key conflicts.
     * When no defaults are installed, returns the caller's map unchanged (no copy).
     */
    private fun mergeDefaultHeaders(headers: MutableMap<String, String>?): MutableMap<String, String>? {
        // Example: headers {"Accept": "x", "User-agent": "mine"} with defaults {"User-agent":
        // "Z_IAMSDK/..."} end as {"Accept": "x", "User-agent": "Z_IAMSDK/..."}; the caller's own
        // map is modified and returned, while a null argument gets a fresh copy so the shared
        // defaults map is never handed out.
        defaultHeaders?.let { defaults ->
            return if (headers == null) HashMap(defaults) else headers.apply { putAll(defaults) }
        }
        return headers
    }


    /**
     * The caller chooses the body (JSON, form or empty form); this method adds headers, sends the
     * POST and turns the outcome into an IAMNetworkResponse, catching header and network failures
     * but not a malformed URL, which Request.Builder.url rejects by throwing to the caller.
     */
    private fun postRequest(baseUrl: String, body: RequestBody, headers: MutableMap<String, String>?): IAMNetworkResponse {


        val headers = mergeDefaultHeaders(headers)

        val builder = Headers.Builder()
        val response = IAMNetworkResponse()
        // OkHttp's Headers.Builder.add throws on names or values with illegal characters; here
        // that becomes iam_network_response_error and the request is never sent.
        try {
            headers?.entries?.forEach { entry ->
                builder.add(entry.key, entry.value)
            }
        } catch (e: Exception) {
            response.setSuccess(false)
            val networkResponseError = IAMErrorCodes.iam_network_response_error
            // The error code carries a new Exception holding only the message, while the response
            // keeps the original exception.
            networkResponseError.setException(java.lang.Exception(e.localizedMessage))
            response.setErrorCode(networkResponseError)
            response.setException(e)
            return response

        }

        val request = Request.Builder()
            .url(baseUrl)
            .headers(builder.build())
            .post(body)
            .build()


        try {
            val execute = client?.newCall(request)?.execute()

            // Success means the body parsed as a JSON object, not a good HTTP status: a 401 whose
            // body is a JSON object still sets OK, while an empty or non-object body makes
            // JSONObject throw and lands in the NETWORK_ERROR branch.
            val bodyString: String = execute?.body!!.string()
            val json: JSONObject = JSONObject(bodyString)

            response.setHeaders(execute!!.headers)
            response.setSuccess(true)
            response.setResponseJson(json)
            response.setErrorCode(IAMErrorCodes.OK)



        } catch (e: SSLException) {
            response.setSuccess(false)
            response.setException(e)
            val sslError = IAMErrorCodes.SSL_ERROR
            sslError.setException(e)
            response.setErrorCode(sslError)

        } catch (e: Exception) {

            response.setSuccess(false)
            val networkError = IAMErrorCodes.NETWORK_ERROR
            networkError.setException(e)
            response.setErrorCode(networkError)
            response.setException(e)


        }

        return response

    }

    /**
     * Same flow as postRequest but with the PUT method; verifyPush, putJson and putPhoto all go
     * through it.
     */
    private fun putRequest(baseUrl: String, body: RequestBody, headers: MutableMap<String, String>?): IAMNetworkResponse {

        val headers = mergeDefaultHeaders(headers)

        val builder = Headers.Builder()
        // Unlike postRequest, header building is outside any try, so an illegal header name or
        // value throws out of this method instead of producing an error response.
        headers?.forEach { (key, value) ->
            builder.add(key, value)
        }

        val request = Request.Builder()
            .url(baseUrl)
            .headers(builder.build())
            .put(body)
            .build()

        val response = IAMNetworkResponse()
        try {
            val execute = client?.newCall(request)?.execute()

            val bodyString: String = execute?.body!!.string()
            val json: JSONObject = JSONObject(bodyString)

            response.setHeaders(execute!!.headers)
            response.setSuccess(true)
            response.setResponseJson(json)
            response.setErrorCode(IAMErrorCodes.OK)


        } catch (e: SSLException) {
            response.setSuccess(false)
            response.setException(e)
            val sslError = IAMErrorCodes.SSL_ERROR
            sslError.setException(e)
            response.setErrorCode(sslError)

        } catch (e: Exception) {

            response.setSuccess(false)
            val networkError = IAMErrorCodes.NETWORK_ERROR
            networkError.setException(e)
            response.setErrorCode(networkError)
            response.setException(e)

        }


        return response

    }


    /**
     * Synchronous GET. Returns an [IAMNetworkResponse].
     */
    fun getRequest(
        baseUrl: String?,
        headers: MutableMap<String, String>?
    ): IAMNetworkResponse {

        // Request.Builder.url runs before the try, so a null baseUrl (via !!) or a malformed URL
        // throws to the caller; failures once the call is under way come back as SSL_ERROR or
        // NETWORK_ERROR, as on the POST and PUT paths.
        val headers = mergeDefaultHeaders(headers)

        val headersBuilder = Headers.Builder()

        headers?.forEach { (key, value) ->
            headersBuilder.add(key, value)
        }

        val builder = Request.Builder()
        val request = builder
            .url(baseUrl!!)
            .headers(headersBuilder.build())
            .get()
            .build()
        val response = IAMNetworkResponse()
        try {
            val execute = client?.newCall(request)?.execute()

            val bodyString: String = execute?.body!!.string()
            val json: JSONObject = JSONObject(bodyString)

            response.setHeaders(execute!!.headers)
            response.setSuccess(true)
            response.setResponseJson(json)
            response.setErrorCode(IAMErrorCodes.OK)


        } catch (e: SSLException) {
            response.setSuccess(false)
            response.setException(e)
            val sslError = IAMErrorCodes.SSL_ERROR
            sslError.setException(e)
            response.setErrorCode(sslError)

        } catch (e: Exception) {

            response.setSuccess(false)
            val networkError = IAMErrorCodes.NETWORK_ERROR
            networkError.setException(e)
            response.setErrorCode(networkError)
            response.setException(e)
        }

        return response


    }


    /**
     * Asynchronous GET queued on the Volley [RequestQueue]; does nothing when no queue exists.
     */
    fun sendAsync(
        baseUrl: String?,
        params: HashMap<String, String>?,
        headers: MutableMap<String, String>?,
        listener: SuccessListener?,
        errorListner: com.android.volley.Response.ErrorListener?
    ) {

        // Defaults are merged here because IAMAsyncRequest receives the final map; params and both
        // listeners are passed through unchanged, and the call does nothing when requestQueue is
        // null.
        val headers = mergeDefaultHeaders(headers)

        requestQueue?.add(
            IAMAsyncRequest(
                com.android.volley.Request.Method.GET,
                baseUrl,
                params,
                headers, errorListner, listener
            )
        )


    }


    interface testListner {

    }



    /**
     * Post a JSON body to [baseUrl] with the given [headers].
     *
     * @param headers caller's per-call headers; merged with [defaultHeaders] (defaults win
     *   on conflict). Pass `null` for no per-call headers.
     */
    fun postJson(
        baseUrl: String, json: String,
        headers: MutableMap<String, String>?
    ): IAMNetworkResponse {
        // The string is sent as is; nothing checks that it is valid JSON before sending.
        val body = json.toRequestBody(jsonMediaType)
        return postRequest(baseUrl, body, headers)
    }



    /**
     * Post an `application/x-www-form-urlencoded` body to [url] with the given [params]
     * encoded via OkHttp's [FormBody].
     */
    fun postForm(url: String?, params: HashMap<String, String>?,  headers: MutableMap<String, String>?): IAMNetworkResponse {
        // FormBody URL-encodes each key and value; a null params map yields an empty form body.
        val builder = FormBody.Builder()
        params?.forEach { (k, v) -> builder.add(k, v) }
        val body = builder.build()

      // A null url throws NullPointerException here, before postRequest can turn errors into a
      // response.
      return  postRequest(url!!,body,headers)
    }

    /**
     * Post an empty `application/x-www-form-urlencoded` body.
     *
     * [url] is treated as already-fully-formed. [headers] (per-call) and [defaultHeaders] are
     * both attached via [mergeDefaultHeaders].
     */
    fun postEmpty(url: String?,  headers: MutableMap<String, String>?): IAMNetworkResponse {

        val body = FormBody.Builder().build()

      return  postRequest(url!!, body,headers)


    }



    /**
     * Serializes a PushVerifyRequest wrapping PushStatusUpdate(value, pushType) with Gson and
     * sends it as a PUT, so the JSON field names come from those classes; a null baseAccountsUrl
     * throws at the !! before any request is built.
     */
    fun verifyPush(baseAccountsUrl: String?,headers: MutableMap<String, String>?, value: Int, pushType: String): IAMNetworkResponse {
        val pushVerifyRequest =  PushVerifyRequest(PushStatusUpdate( value, pushType))
        val jsonRequestBody =   Gson().toJson(pushVerifyRequest)
        val body : RequestBody = jsonRequestBody.toRequestBody("application/json".toMediaType())
        return  putRequest(baseAccountsUrl!!,body,headers)

    }



    /**
     * PUT a JSON body. Same body-encoding as `postJson`; only the method differs.
     */
    fun putJson(
        url: String?,
        headers:  MutableMap<String, String>?,json: JSONObject
    ): IAMNetworkResponse{
        // JSONObject.toString produces compact JSON, which is encoded with the UTF-8 charset named
        // in jsonMediaType.
        val body = json.toString().toRequestBody(jsonMediaType)
      return  putRequest(url!!, body,headers)

    }


    /**
     * Sends the raw photo bytes as the PUT body, labelled with the text/html media type; the
     * response is still parsed as a JSON object, like every other call.
     */
    fun putPhoto(
        url: String?, headers:  MutableMap<String, String>?, photo: ByteArray): IAMNetworkResponse{

        val photobody: RequestBody = RequestBody.create("text/html".toMediaTypeOrNull(), photo)


       return putRequest(url!!,photobody,headers)


    }

    companion object {
        /**
         * Default headers applied to every request made through [NetworkingUtil].
         * They override per-call headers on key conflicts.
         *
         * Currently includes:
         *  - `User-agent` — SDK + host package + OS + IAM account info
         *
         * Rebuilt by [getOrCreate] whenever it gets a [Context].
         */
        private var defaultHeaders: HashMap<String, String>? = null


        /**
         * Process-wide single instance that getInstance reads and getOrCreate creates; setInstance
         * can replace or clear it, and a cleared instance is rebuilt on the next getOrCreate.
         */
        private var instance: NetworkingUtil? = null

        fun getInstance(): NetworkingUtil? {
            return instance
        }

        fun setInstance(instance: NetworkingUtil?) {
            this.instance = instance
        }



        /**
         * Builds the single User-agent entry from app, device, locale and account data; each
         * lookup that can fail falls back to an empty string rather than aborting.
         */
        private fun buildUserAgentHeaders(context: Context): HashMap<String, String> {

            var appVersionInfo: String? = ""
            val appPackageName = context.packageName


            var defaultLanguage: String? =""
            // The locale line sits after getPackageInfo in the same try, so a failed package
            // lookup leaves both the version and the language empty.
            try {
                val pInfo = context.packageManager.getPackageInfo(appPackageName, 0)
                appVersionInfo = pInfo.versionName + " (" + pInfo.versionCode + ")"
                defaultLanguage = Locale.getDefault().language + "-" + Locale.getDefault().country
            } catch (e: Exception) {
                // Best-effort — keep going with what we have. Used only in the user-agent header.

            }

            // Read each time the headers are rebuilt, so the header reflects whichever account was
            // current when getOrCreate last ran with a Context.
            val currentUser = IAMOAuth2SDKImpl.getInstance(context).getCurrentUser()


            // Produces "SSO/<userId>" for an SSO account, "GUEST/<userId>" for any other signed-in
            // account, and "NONE" when no user is current.
            val iamSignData =
                 if (currentUser != null) {
                    StringBuilder().append(if(currentUser.isSSOAccount()) "SSO" else "GUEST").append('/').append(currentUser.getUserId()).toString()
                } else {
                    "NONE"
                }

            var man: String? =""
            var  model: String? = ""
            // The Charset overload of URLEncoder.encode exists only from API 33, hence the version
            // check; in both branches spaces become "+", so a model "Model X 2" is sent as
            // "Model+X+2".
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    man= URLEncoder.encode(Build.MANUFACTURER, Charset.defaultCharset())
                    model= URLEncoder.encode(Build.MODEL, Charset.defaultCharset())
                } else {
                    man= URLEncoder.encode(Build.MANUFACTURER)
                    model= URLEncoder.encode(Build.MODEL)
                }
            } catch (e: UnsupportedEncodingException) {
                // ignore — keep the values set so far
            }

            // Example result for package p, version name 1.2, code 5 and API 33: "Z_IAMSDK/<sdk
            // version> (SSO) p/1.2 (5) Android/33 (MAKER; Model+X+2; en-US) (GUEST/42)". The
            // "(SSO)" token is a fixed literal, independent of the account type at the end.
            val zObUser =
                String.format( "Z_IAMSDK/%s (SSO) %s/%s Android/%s (%s; %s; %s) (%s)", *arrayOf<Any?>("6.4.6-beta9", appPackageName, appVersionInfo,  Build.VERSION.SDK_INT, man, model , defaultLanguage,iamSignData))
             val userAgentHeaders =  HashMap<String,String>()
             userAgentHeaders.put("User-agent",zObUser)
              return userAgentHeaders
        }

        /**
         * Build (or return the cached) [NetworkingUtil] for [context].
         *
         * Whenever [context] is non-null, [defaultHeaders] is rebuilt with the app's
         * `User-agent` header — computed from package name, app version, OS version,
         * manufacturer, model, locale and the current account.
         *
         * To retrieve without building: [getInstance].
         */
        @JvmStatic
        @Synchronized
        fun getOrCreate(context: Context?): NetworkingUtil? {
            // The Context matters only on the first call: it decides whether the instance gets a
            // Volley queue, and later calls never rebuild the instance.
            if (getInstance() == null) {
                setInstance(NetworkingUtil(context))
            }

            // Replaces the shared map wholesale rather than merging into it, and a null Context
            // leaves the previous headers in place; this is the only place defaultHeaders is
            // written.
            if (context != null) {
                defaultHeaders = buildUserAgentHeaders(context)

            }
            return getInstance()
        }
    }





}
