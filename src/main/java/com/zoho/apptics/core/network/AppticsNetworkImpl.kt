/*
 * Sends an AppticsRequest as an HTTP POST on the IO dispatcher and always turns the outcome into
 * an AppticsResponse instead of throwing. The url, headers, body and multipart part are logged
 * first, then applied to one HttpURLConnection: headers become request properties, a text body is
 * written as UTF-8, and a multipart part is streamed as a single form-data file section. The reply
 * is read from the input stream on 200 and from the error stream otherwise. Network-level failures
 * map to an UNKNOWN_HOST status, any other exception yields a default response, and an opened
 * connection is disconnected on every path.
 */
package com.zoho.apptics.core.network

import android.content.Context
import com.zoho.apptics.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedWriter
import java.io.FileInputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

internal class AppticsNetworkImpl(private val context: Context) : AppticsNetwork {
    override suspend fun execute(
        shortTimeout: Boolean,
        request: AppticsRequest
    ): AppticsResponse {

        return withContext(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            try {
                DebugLogger.logDebug(request.url.toString())
                DebugLogger.logDebug("------ HEADERS ------")
                request.headers?.forEach {
                    DebugLogger.logDebug("${it.key} - ${it.value}")
                }

                request.body?.let {
                    DebugLogger.logDebug("------ BODY ------")
                    DebugLogger.logDebug(it)
                }

                request.multipart?.let {
                    DebugLogger.logDebug("${it.name} - ${it.contentType}")
                }

                connection = request.url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                // Short mode caps both the connect and read waits at 500 ms, while normal mode
                // gives each 10 seconds; an expired wait surfaces as SocketTimeoutException and is
                // handled in the catch below.
                if (shortTimeout) {
                    connection.readTimeout = 500
                    connection.connectTimeout = 500
                } else {
                    connection.readTimeout = 10000
                    connection.connectTimeout = 10000
                }

                // Headers must be set before any output stream is opened, because
                // HttpURLConnection rejects new request properties once it is connected.
                request.headers?.forEach {
                    connection.setRequestProperty(it.key, it.value)
                }

                request.body?.let { body ->
                    connection.doOutput = true
                    val os: OutputStream = connection.outputStream
                    val writer = BufferedWriter(
                        OutputStreamWriter(os, Charsets.UTF_8),
                        8192
                    )
                    // use closes the writer, which flushes it and also closes the connection's
                    // output stream.
                    writer.use { it.write(body) }
                }

                request.multipart?.let {
                    connection.doOutput = true
                    // This header is set before outputStream is fetched, and its boundary must
                    // match the delimiter lines written below.
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=******")
                    val outputStream: OutputStream = connection.outputStream
                    // The part is written in order: opening delimiter, Content-Disposition and
                    // Content-Type lines, a blank line, the raw file bytes, and the closing
                    // delimiter ending in --.
                    outputStream.use { _ ->
                        outputStream.write("--******".toByteArray())
                        outputStream.write("\r\n".toByteArray())
                        outputStream.write(
                            "Content-Disposition: form-data; name=\"${it.name}\";filename=\"${it.fileName}\"\r\n".toByteArray()
                        )
                        outputStream.write("Content-Type: ${it.contentType}\r\n".toByteArray())
                        outputStream.write("\r\n".toByteArray())

                        val fileInputStream = FileInputStream(it.file)
                        // readBytes loads the whole file into memory before it is written.
                        fileInputStream.use { fis -> outputStream.write(fis.readBytes()) }
                        outputStream.write("\r\n".toByteArray())
                        outputStream.write("--******--\r\n".toByteArray())
                    }
                }

                connection.connect()

                val responseCode = connection.responseCode
                // Any code other than 200, including other 2xx codes, is read from errorStream.
                val inputStream = if (responseCode == HttpURLConnection.HTTP_OK) connection.inputStream else connection.errorStream
                // String(ByteArray) decodes the bytes with the platform default charset.
                val response = String(inputStream.readBytes())
                DebugLogger.logDebug("response code - $responseCode")
                DebugLogger.logDebug(response)
                AppticsResponse(response)
            } catch (e: Exception) {
                e.printStackTrace()
                // The four listed exceptions mean the server could not be reached and are reported
                // as UNKNOWN_HOST, so callers can tell them apart from other failures, which
                // return a plain AppticsResponse.
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
                        AppticsResponse().apply { statusCode = AppticsResponse.StatusCodes.UNKNOWN_HOST }
                    }
                    else -> {
                        DebugLogger.logError(e.toString(), e)
                        AppticsResponse()
                    }
                }
            } finally {
                connection?.disconnect()
            }
        }
    }
}
